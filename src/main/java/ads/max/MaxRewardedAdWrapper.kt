package ads.max

import com.applovin.applovin_max.AppLovinMAX
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.lambda.um_ad.utils.AdLog
import adcore.AdEventLogger
import adchannel.AdChannel
import io.flutter.plugin.common.BinaryMessenger
import adconfig.AdConfig

/**
 * Bridges a MAX rewarded ad to the Flutter channel, forwarding each SDK callback as a channel
 * event.
 */
class MaxRewardedAdWrapper(
    binaryMessenger: BinaryMessenger,
    adId: String, med: String, type: String, priority: Int
) : AdChannel(binaryMessenger, adId, med, type, priority) {

    private var tag = "LMaxRewardVideoAd"

    private var rewardedAd: MaxRewardedAd? = null
    private var ad: MaxAd? = null
    private var loading = false

    // 广告收益回调
    private fun onPaidEvent(ad: MaxAd) {
        AdLog.logger.info("$tag onPaidEventListener.")
        sendPaid(hashMapOf("revenue" to ad.revenue))
        // A rewarded event is sent to the channel each time revenue is reported, right after the
        // paid event.
        sendRewarded(hashMapOf())
    }

    override fun destroy() {
        // Clearing ad first makes hasAd false, so a later show reports a failure and does not
        // touch the destroyed instance.
        this.ad = null
        rewardedAd?.destroy()
        rewardedAd = null

    }

    fun getRevenue(): Double {
        // Returns 0.0 while no ad has loaded.
        return ad?.revenue ?: 0.0
    }

    fun hasAd(): Boolean {
        return ad != null
    }

    override fun load() {
        if (loading) return
        loading = true
        // The rewarded ad needs the current activity; without one, no instance is requested.
        val activity = AdConfig.settings.currentActivity() ?: return
        // getInstance is used with this ad unit, SDK instance and activity.
        rewardedAd = MaxRewardedAd.getInstance(
            getAdId(),
            AppLovinMAX.instance.sdk,
            activity
        )
        rewardedAd?.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(maxAd: MaxAd) {
                ad = maxAd
                AdLog.logger.info("$tag onAdLoad")
                sendLoaded(hashMapOf("revenue" to getRevenue(), "adSource" to (maxAd.networkName ?: "max")))
            }

            override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
                AdLog.logger.info("$tag onAdFailedToLoad: " + maxError.message)
                sendLoadFailed(hashMapOf("code" to maxError.code, "msg" to maxError.message))
            }

            override fun onAdDisplayed(maxAd: MaxAd) {
                AdLog.logger.info("$tag onAdShown.")
                sendShown(hashMapOf())
            }

            override fun onAdHidden(maxAd: MaxAd) {
                AdLog.logger.info("$tag adClosed")
                sendClosed(hashMapOf())
            }

            override fun onAdClicked(maxAd: MaxAd) {
                sendClicked(hashMapOf())
            }

            override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
                AdLog.logger.info("$tag onAdFailedToShowFullScreenContent: " + maxError.message)
                sendShowFailed(hashMapOf("msg" to maxError.message))
            }

            override fun onRewardedVideoStarted(maxAd: MaxAd) {
            }

            override fun onRewardedVideoCompleted(maxAd: MaxAd) {
                AdLog.logger.info("$tag onRewardedVideoCompleted.")
            }

            override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
            }
        })

        rewardedAd?.setRevenueListener { maxAd -> onPaidEvent(maxAd) }
        // Passes "pm_network_timeout" as 5 to the SDK as a local extra parameter before loading.
        rewardedAd?.setLocalExtraParameter(
            "pm_network_timeout", 5
        )
        rewardedAd?.loadAd()
    }

    override fun show() {
        AdLog.logger.info("$tag showAd")
        // 加载是异步, 所以需要判断加载回调好了没有广告能不能展示
        if (!hasAd()) {
            sendShowFailed(
                hashMapOf(
                    "code" to 4,
                    "msg" to AdEventLogger.getErrorMessage(4)
                )
            ) // 展示失败
            return
        }
        rewardedAd?.showAd()
    }
}
