/*
 * Loads and shows one AdMob rewarded interstitial ad for an AdChannel, and reports load, show,
 * click, close, paid and reward results to the channel as maps. loadAd needs
 * AdConfig.currentActivity and stores the ad in rewardedInterstitialAd, with isLoading blocking
 * overlapping loads. showAd attaches the content and paid callbacks, then shows the ad with a
 * reward listener. clearAd drops the held ad, which makes isLoaded false and makes the next showAd
 * fail with code 4.
 */
package ads.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.lambda.um_ad.utils.AdLog
import com.lambda.um_ad.utils.AdValueUtils
import event.AdEventLogger
import channel.AdChannel
import io.flutter.plugin.common.BinaryMessenger
import config.AdConfig

class AdmobRewardedInterstitialAd(
    binaryMessenger: BinaryMessenger,
    adId: String,
    med: String,
    type: String,
    channelIndex: Int
) : AdChannel(binaryMessenger, adId, med, type, channelIndex) {

    private var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private var isLoading = false
    private val tag = "RewardInterstitialAd"

    override fun clearAd() {
        rewardedInterstitialAd = null
    }

    override fun loadAd() {
        // Repeat calls made while a load is in flight return without effect.
        if (isLoading) {
            return
        }
        // With no current activity nothing loads, and isLoading stays clear.
        val activity = AdConfig.currentActivity ?: return
        // Set until the load ends, loaded or failed.
        isLoading = true
        AdLog.info("$tag loadAd ${adId()}")
        val request = AdRequest.Builder().build()

        RewardedInterstitialAd.load(
            activity, adId(), request,
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    rewardedInterstitialAd = ad
                    isLoading = false

                    val valueInfo = AdValueUtils.valueInfo(ad)
                    // Reports 0.0 when no value info exists; otherwise micros become currency
                    // units, so 40_000 micros gives 0.04.
                    val revenue = valueInfo?.valueMicros()?.div(1_000_000.0) ?: 0.0
                    val adSource = ad.responseInfo.loadedAdapterResponseInfo?.adSourceName ?: ""
                    AdLog.info("$tag onAdLoad $valueInfo $adSource")
                    // On a fill, the channel receives the revenue and adSource keys.
                    onLoaded(hashMapOf("revenue" to revenue, "adSource" to adSource))
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    AdLog.info("$tag onAdFailedToLoad: " + loadAdError.message)
                    isLoading = false
                    // Forwards the error code and message under the code and msg keys; no retry is
                    // scheduled here.
                    onLoadFailed(
                        hashMapOf(
                            "code" to loadAdError.code, "msg" to loadAdError.message
                        )
                    )
                }
            })
    }

    override fun showAd() {
        AdLog.info("$tag showAd")
        // Fails at once with code 4 and its AdEventLogger message when nothing is loaded, before
        // any callback is attached.
        if (!isLoaded) {
            onShowFailed(
                hashMapOf(
                    "code" to 4,
                    "msg" to AdEventLogger.message(4)
                )
            )
            return
        }
        // The callbacks are set on each show, so they report for the ad about to be displayed.
        rewardedInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                AdLog.info("$tag adClosed")
                onClosed(hashMapOf())
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AdLog.info("$tag onAdFailedToShowFullScreenContent: ${adError.message}")
                // Only msg is sent here, whereas the not-loaded case also sends code.
                onShowFailed(hashMapOf("msg" to adError.message))
            }

            override fun onAdShowedFullScreenContent() {
                AdLog.info("$tag onAdShown.")
                onShown(hashMapOf())
            }

            override fun onAdClicked() {
                super.onAdClicked()
                onClicked(hashMapOf())
            }
        }
        rewardedInterstitialAd?.setOnPaidEventListener {
            AdLog.info("$tag onPaidEventListener.")
            val revenue = it.valueMicros / 1_000_000.0
            onPaid(hashMapOf("revenue" to revenue))
        }
        val activity = AdConfig.currentActivity
        // With no activity nothing is shown and no callback fires, although the callbacks above
        // are already attached.
        activity?.let {
            rewardedInterstitialAd?.show(it) {
                // The reward is sent only when the user has earned it.
                onRewarded(hashMapOf())
            }
        }
    }

    private val isLoaded: Boolean
        get() = rewardedInterstitialAd != null

}
