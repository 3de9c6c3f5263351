// Stand-in for AppLovin MAX's full-screen ads (see ../Max.kt).
package com.applovin.mediation.ads

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.StandInMax
import com.applovin.sdk.AppLovinSdk

abstract class MaxFullscreenAd internal constructor(private val adUnitId: String) {
    private var listener: MaxAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null
    private var ad: MaxAd? = null

    fun setListener(listener: MaxAdListener?) { this.listener = listener }
    fun setRevenueListener(listener: MaxAdRevenueListener?) { revenueListener = listener }
    /**
     * Ignores its arguments, whereas AppLovin MAX keeps the parameter for the ad's requests.
     */
    fun setLocalExtraParameter(key: String, value: Any?) {}

    fun loadAd() = StandInMax.load(adUnitId, ::MaxAd, { ad = it; listener?.onAdLoaded(it) }, { id, e -> listener?.onAdLoadFailed(id, e) })

    /** Shows the loaded ad once; with none loaded, or once shown, the display fails with -24. */
    fun showAd() {
        val shown = ad ?: return StandInMax.post {
            listener?.onAdDisplayFailed(MaxAd(adUnitId), MaxError(StandInMax.NOT_READY, "The ad is not ready to show."))
        }
        ad = null
        StandInMax.post {
            listener?.onAdDisplayed(shown)
            (listener as? MaxRewardedAdListener)?.onUserRewarded(shown, MaxReward("reward", 1))
            revenueListener?.onAdRevenuePaid(shown)
            listener?.onAdHidden(shown)
        }
    }

    fun destroy() {
        listener = null
        revenueListener = null
        ad = null
    }
}

class MaxAppOpenAd(adUnitId: String, sdk: AppLovinSdk?) : MaxFullscreenAd(adUnitId)

class MaxRewardedAd private constructor(adUnitId: String) : MaxFullscreenAd(adUnitId) {
    companion object {
        @JvmStatic
        fun getInstance(adUnitId: String, sdk: AppLovinSdk?, activity: Activity) = MaxRewardedAd(adUnitId)
    }
}
