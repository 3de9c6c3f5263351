// Stand-in for Google Mobile Ads (the ad service is not rebuilt): only the members that this app
// calls. A load fills for any non-empty unit id and fails with the no-fill error for an empty one;
// callbacks come on the main looper; a full-screen ad shows once, reporting shown, paid and then
// dismissed, and a later show of it fails with the ad-reused error.
package com.google.android.gms.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper

open class AdError(val code: Int, val message: String) {
    override fun toString() = "AdError(code=$code, message=$message)"
}

class LoadAdError(code: Int, message: String) : AdError(code, message)

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

/** What an ad earned, in millionths of the currency unit. */
class AdValue(val valueMicros: Long, val currencyCode: String = "USD") {
    override fun toString() = "AdValue($valueMicros $currencyCode)"
}

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}

class RewardItem(val amount: Int, val type: String)

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}

class AdapterResponseInfo(val adSourceName: String)

class ResponseInfo(val loadedAdapterResponseInfo: AdapterResponseInfo?)

open class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
    open fun onAdClicked() {}
}

open class AdListener {
    open fun onAdClicked() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

/** The stand-in's network: every fill is served by it and pays this much. */
internal object StandInNetwork {
    const val ERROR_CODE_NO_FILL = 3
    const val ERROR_CODE_AD_REUSED = 1
    private val main = Handler(Looper.getMainLooper())
    fun post(block: () -> Unit) { main.post(block) }
    /**
     * Every ad here pays a fixed 12,500 micros, 0.0125 USD. Google Mobile Ads reports each ad's
     * own estimated value.
     */
    fun value() = AdValue(12_500)
    fun responseInfo() = ResponseInfo(AdapterResponseInfo("AdMob Network"))

    /** Fills [unitId] with [ad] or reports no fill, on the main looper. */
    fun <T> load(unitId: String, ad: () -> T, loaded: (T) -> Unit, failed: (LoadAdError) -> Unit) = post {
        if (unitId.isEmpty()) failed(LoadAdError(ERROR_CODE_NO_FILL, "No fill.")) else loaded(ad())
    }
}

/** A loaded full-screen ad: its first show reports shown, paid and dismissed, a later one fails. */
abstract class FullScreenAd internal constructor() {
    private var shown = false
    val responseInfo = StandInNetwork.responseInfo()
    private val value = StandInNetwork.value()
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var paidListener: OnPaidEventListener? = null

    fun setOnPaidEventListener(listener: OnPaidEventListener?) { paidListener = listener }

    protected fun present(activity: Activity, reward: OnUserEarnedRewardListener? = null) = StandInNetwork.post {
        if (shown) {
            val reused = AdError(StandInNetwork.ERROR_CODE_AD_REUSED, "The ad has already been shown.")
            fullScreenContentCallback?.onAdFailedToShowFullScreenContent(reused)
        } else {
            shown = true
            fullScreenContentCallback?.onAdShowedFullScreenContent()
            reward?.onUserEarnedReward(RewardItem(1, "reward"))
            paidListener?.onPaidEvent(value)
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }
    }
}
