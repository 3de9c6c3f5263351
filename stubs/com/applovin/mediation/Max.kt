// Stand-in for AppLovin MAX (the ad service is not rebuilt): only the members that this app calls.
// A load fills for any non-empty unit id and fails with the no-fill error for an empty one;
// callbacks come on the main looper; a full-screen ad shows once, reporting shown, paid and then
// hidden, and a show with none loaded fails with -24 (not ready).
package com.applovin.mediation

import android.os.Handler
import android.os.Looper
import com.applovin.mediation.nativeAds.MaxNativeAd

class MaxAd internal constructor(val adUnitId: String, val nativeAd: MaxNativeAd? = null) {
    val networkName: String? = "AppLovin"
    /**
     * Revenue and network name are fixed in this stub. In MAX they give each ad's network and
     * estimated earnings.
     */
    val revenue: Double = 0.0125
}

class MaxError internal constructor(val code: Int, val message: String) {
    override fun toString() = "MaxError(code=$code, message=$message)"
}

class MaxReward internal constructor(val label: String, val amount: Int)

interface MaxAdListener {
    fun onAdLoaded(maxAd: MaxAd)
    fun onAdLoadFailed(adUnitId: String, maxError: MaxError)
    fun onAdDisplayed(maxAd: MaxAd)
    fun onAdHidden(maxAd: MaxAd)
    fun onAdClicked(maxAd: MaxAd)
    fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onRewardedVideoStarted(maxAd: MaxAd)
    fun onRewardedVideoCompleted(maxAd: MaxAd)
    fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward)
}

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}

/** The stand-in's network. */
internal object StandInMax {
    const val NO_FILL = 204
    const val NOT_READY = -24
    private val main = Handler(Looper.getMainLooper())
    fun post(block: () -> Unit) { main.post(block) }

    /** Fills [adUnitId] or reports no fill, on the main looper. */
    fun load(adUnitId: String?, ad: (String) -> MaxAd, loaded: (MaxAd) -> Unit, failed: (String, MaxError) -> Unit) = post {
        if (adUnitId.isNullOrEmpty()) failed(adUnitId.orEmpty(), MaxError(NO_FILL, "No Fill")) else loaded(ad(adUnitId))
    }
}
