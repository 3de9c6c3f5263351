// Stand-in for the AppLovin SDK (the ad service is not rebuilt): the instance that MAX ads load with.
package com.applovin.sdk

import android.content.Context

class AppLovinSdk private constructor(val context: Context) {
    companion object {
        private var instance: AppLovinSdk? = null

        @JvmStatic
        fun getInstance(context: Context) = instance ?: AppLovinSdk(context.applicationContext).also { instance = it }
    }
}
