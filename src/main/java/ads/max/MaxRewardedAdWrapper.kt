/*
 * Bridges one MAX rewarded ad unit to the AdChannel base, mapping each SDK listener callback to an
 * AdChannel call with a small map and forwarding the earned reward through onRewarded. loadAd
 * needs AdConfig.currentActivity. It obtains the MaxRewardedAd for the unit, attaches the
 * listener, the revenue listener and a local extra parameter, then starts the load. The loading
 * flag blocks overlapping loads until a result arrives or clearAd resets it. The ad field holds
 * the last loaded ad; showAd reports code 4 when it is absent, and clearAd destroys the SDK object
 * and forgets both.
 */
package ads.max

import com.applovin.applovin_max.AppLovinMAX
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.lambda.um_ad.utils.AdLog
import event.AdEventLogger
import channel.AdChannel
import io.flutter.plugin.common.BinaryMessenger
import config.AdConfig

class MaxRewardedAdWrapper(
    binaryMessenger: BinaryMessenger,
    adId: String, med: String, type: String, channelIndex: Int
) : AdChannel(binaryMessenger, adId, med, type, channelIndex) {

    private var tag = "LMaxRewardVideoAd"

    private var rewardedAd: MaxRewardedAd? = null
    /**
     * Set by onAdLoaded and cleared by clearAd; hasAd and getRevenue read it.
     */
    private var ad: MaxAd? = null
    private var loading = false

    // 广告收益回调
    private fun onPaidEvent(ad: MaxAd) {
        AdLog.info("$tag onPaidEventListener.")
        onPaid(hashMapOf("revenue" to ad.revenue))
    }

    override fun clearAd() {
        this.ad = null
        // A destroyed ad reports no load result, so a load in flight no longer blocks the next.
        loading = false
        rewardedAd?.destroy()
        rewardedAd = null

    }

    fun getRevenue(): Double {
        // Gives 0.0 while no ad is loaded. onAdLoaded assigns the field before calling onLoaded,
        // so the reported revenue is the loaded ad's.
        return ad?.revenue ?: 0.0
    }

    fun hasAd(): Boolean {
        return ad != null
    }

    override fun loadAd() {
        if (loading) return
        // The rewarded ad needs the current activity; without one, nothing loads.
        val activity = AdConfig.currentActivity ?: return
        // Set until the load ends, loaded or failed.
        loading = true
        rewardedAd = MaxRewardedAd.getInstance(
            adId(),
            AppLovinMAX.instance.sdk,
            activity
        )
        rewardedAd?.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                ad = maxAd
                loading = false
                AdLog.info("$tag onAdLoad")
                // adSource falls back to "max" when the SDK gives no network name.
                onLoaded(hashMapOf("revenue" to getRevenue(), "adSource" to (maxAd.networkName ?: "max")))
            }

            override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
                AdLog.info("$tag onAdFailedToLoad: " + maxError.message)
                loading = false
                onLoadFailed(hashMapOf("code" to maxError.code, "msg" to maxError.message))
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                AdLog.info("$tag onAdShown.")
                onShown(hashMapOf())
            }

            override fun onAdHidden(maxAd: MaxAd) {
                AdLog.info("$tag adClosed")
                onClosed(hashMapOf())
            }

            override fun onAdClicked(maxAd: MaxAd) {
                onClicked(hashMapOf())
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                AdLog.info("$tag onAdFailedToShowFullScreenContent: " + maxError.message)
                // The map carries only the message, while the not-loaded path in showAd also sends
                // code 4.
                onShowFailed(hashMapOf("msg" to maxError.message))
            }

            // Video start and completion are not forwarded to the channel; only onUserRewarded
            // produces a channel call.
            override fun onRewardedVideoStarted(maxAd: MaxAd) {
            }

            override fun onRewardedVideoCompleted(maxAd: MaxAd) {
                AdLog.info("$tag onRewardedVideoCompleted.")
            }

            override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
                // The reward is sent only when the SDK reports that the user earned it.
                onRewarded(hashMapOf())
            }
        })

        rewardedAd?.setRevenueListener { maxAd -> onPaidEvent(maxAd) }
        // Set before loadAd so it applies to this load.
        rewardedAd?.setLocalExtraParameter(
            "pm_network_timeout", 5
        )
        rewardedAd?.loadAd()
    }

    override fun showAd() {
        AdLog.info("$tag showAd")
        // 加载是异步, 所以需要判断加载回调好了没有广告能不能展示
        if (!hasAd()) {
            // Fails immediately without calling the SDK, using code 4 and its message from
            // AdEventLogger.
            onShowFailed(
                hashMapOf(
                    "code" to 4,
                    "msg" to AdEventLogger.message(4)
                )
            ) // 展示失败
            return
        }
        rewardedAd?.showAd()
    }
}
