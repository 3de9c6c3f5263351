// Stand-in for the applovin_max Flutter plugin's AppLovinMAX: its sdk is null until initialize.
package com.applovin.applovin_max

import android.content.Context
import com.applovin.sdk.AppLovinSdk

class AppLovinMAX private constructor() {
    var sdk: AppLovinSdk? = null
        private set

    fun initialize(context: Context) {
        sdk = AppLovinSdk.getInstance(context)
    }

    companion object {
        @JvmStatic
        val instance = AppLovinMAX()
    }
}
