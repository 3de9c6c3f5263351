/*
 * Bridges one MAX app-open ad unit to the AdChannel base, turning each SDK listener callback into
 * an onLoaded, onLoadFailed, onShown, onClosed, onClicked, onShowFailed or onPaid call with a
 * small map. loadAd builds a fresh MaxAppOpenAd, attaches the listener and the revenue listener,
 * and only then starts the load. The loading flag blocks overlapping loads until a load result
 * arrives or clearAd resets it. The ad field holds the last loaded ad and gates showAd, which
 * reports code 4 when nothing has loaded, while clearAd destroys the SDK object and forgets both.
 */
package ads.max

import com.applovin.applovin_max.AppLovinMAX
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.lambda.um_ad.utils.AdLog
import event.AdEventLogger
import channel.AdChannel
import io.flutter.plugin.common.BinaryMessenger

class MaxAppOpenAdWrapper(
    binaryMessenger: BinaryMessenger,
    adId: String, med: String, type: String, channelIndex: Int
) : AdChannel(binaryMessenger, adId, med, type, channelIndex) {

    private val tag = "LMaxOpenAd"

    private var appOpenAd: MaxAppOpenAd? = null
    private var loading = false
    /**
     * Set by onAdLoaded and cleared by clearAd; getRevenue and hasAd read it.
     */
    private var ad: MaxAd? = null

    // 广告收益回调
    private fun onPaidEvent(ad: MaxAd) {
        AdLog.info("$tag onPaidEventListener.")
        onPaid(hashMapOf("revenue" to ad.revenue))
    }

    override fun clearAd() {
        this.ad = null
        // A destroyed ad reports no load result, so a load in flight no longer blocks the next.
        loading = false
        appOpenAd?.destroy()
        appOpenAd = null
    }

    fun getRevenue(): Double {
        // Falls back to 0.0 while no ad is loaded. onAdLoaded assigns the field before calling
        // onLoaded, so the revenue it reports is the loaded ad's.
        return ad?.revenue ?: 0.0
    }

    fun hasAd(): Boolean {
        return ad != null
    }

    override fun loadAd() {
        if (loading) {
            return
        }
        loading = true
        appOpenAd = MaxAppOpenAd(adId(), AppLovinMAX.instance.sdk)

        appOpenAd?.setListener(object : MaxAdListener {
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
        })
        appOpenAd?.setRevenueListener { maxAd -> onPaidEvent(maxAd) }
        appOpenAd?.loadAd()
    }

    override fun showAd() {
        AdLog.info("$tag showAd")
        // 加载是异步, 所以需要判断加载回调好了没有广告能不能展示
        if (!hasAd()) {
            // Fails at once without calling the SDK, with code 4 and the matching message from
            // AdEventLogger.
            onShowFailed(
                hashMapOf(
                    "code" to 4,
                    "msg" to AdEventLogger.message(4)
                )
            ) // 展示失败
            return
        }
        // The outcome arrives later through onAdDisplayed or onAdDisplayFailed.
        appOpenAd?.showAd()

    }
}
