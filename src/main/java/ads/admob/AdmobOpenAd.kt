/*
 * Loads and shows one AdMob app-open ad for an AdChannel, whose onLoaded, onLoadFailed, onShown,
 * onClosed, onClicked, onPaid and onShowFailed callbacks receive the results as maps. loadAd
 * fetches the ad against AdConfig.currentActivity and stores it in appOpenAd. showAd then attaches
 * the content and paid callbacks and shows the ad on the current activity. isLoading blocks
 * overlapping loads, and clearAd drops the held ad so that isLoaded turns false.
 */
package ads.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.lambda.um_ad.utils.AdLog
import com.lambda.um_ad.utils.AdValueUtils
import event.AdEventLogger
import channel.AdChannel
import io.flutter.plugin.common.BinaryMessenger
import config.AdConfig

class AdmobOpenAd(
    binaryMessenger: BinaryMessenger, adId: String, med: String, type: String, channelIndex: Int
) : AdChannel(binaryMessenger, adId, med, type, channelIndex) {

    private var appOpenAd: AppOpenAd? = null
    private var isLoading = false
    private val tag = "LAdmobOpenAd"

    override fun clearAd() {
        appOpenAd = null
    }

    override fun loadAd() {
        // A second call while a load is in flight is ignored, not queued.
        if (isLoading) {
            return
        }
        // With no current activity nothing loads, and isLoading stays clear.
        val activity = AdConfig.currentActivity ?: return
        // Set until the load ends, loaded or failed.
        isLoading = true
        AdLog.info("$tag loadAd ${adId()}")
        val request = AdRequest.Builder().build()

        AppOpenAd.load(
            activity, adId(), request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoading = false

                    val valueInfo = AdValueUtils.valueInfo(ad)
                    // Reports 0.0 when no value info is available; otherwise micros become
                    // currency units, so 1_500 micros reports 0.0015.
                    val revenue = valueInfo?.valueMicros()?.div(1_000_000.0) ?: 0.0
                    val adSource = ad.responseInfo.loadedAdapterResponseInfo?.adSourceName ?: ""
                    AdLog.info("$tag onAdLoad $valueInfo $adSource")
                    // On a fill, the channel receives the revenue and adSource keys.
                    onLoaded(hashMapOf("revenue" to revenue, "adSource" to adSource))
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    AdLog.info("$tag onAdFailedToLoad: " + loadAdError.message)
                    isLoading = false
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
        // With no loaded ad, the show fails at once with code 4 and the matching AdEventLogger
        // message, and no callbacks are attached.
        if (!isLoaded) {
            onShowFailed(
                hashMapOf(
                    "code" to 4,
                    "msg" to AdEventLogger.message(4)
                )
            )
            return
        }
        // The callbacks are attached at show time, so they report for the ad being shown now.
        appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                AdLog.info("$tag adClosed")
                onClosed(hashMapOf())
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                AdLog.info("$tag onAdFailedToShowFullScreenContent: ${adError.message}")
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
        appOpenAd?.setOnPaidEventListener {
            AdLog.info("$tag onPaidEventListener.")
            val revenue = it.valueMicros / 1_000_000.0
            onPaid(hashMapOf("revenue" to revenue))
        }
        val activity = AdConfig.currentActivity
        // With no current activity nothing is shown and no callback fires, even though the
        // callbacks are already set.
        activity?.let {
            appOpenAd?.show(it)
        }
    }

    private val isLoaded: Boolean
        get() = appOpenAd != null

}
