/*
 * Loads one AdMob native ad at a time and binds it into a NativeAdView supplied by the caller.
 * nativeAd holds the newest loaded ad and previousNativeAd holds the one last shown, so when the
 * two differ a fresh ad is waiting. loadAd skips loading while such an ad is held and has not
 * expired. showAd displays the waiting ad, destroys the old one and starts the next load. A load
 * failure is reported through log and eventCallback, and a retry is scheduled on handler(), whose
 * pending posts are cleared on each fill or failure.
 */
package ads.admob

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import event.AdEventData
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.lambda.um_ad.utils.AdLog
import com.lambda.um_ad.utils.AdValueUtils
import config.AdConfig

class AdmobNativeAd : BaseAdController() {

    /**
     * Holds the last view passed to showAd. The paid listener reads its visibility, so that value
     * is null until the first show.
     */
    var adView: NativeAdView? = null
    var nativeAd: NativeAd? = null
    /**
     * Holds the ad currently on screen; showAd destroys it once a newer ad replaces it.
     */
    var previousNativeAd: NativeAd? = null
    private var isLoading = false
    /**
     * Wall-clock time of the last fill. A value of 0 means nothing has loaded, which isExpired
     * treats as not expired.
     */
    private var loadedTime = 0L

    override fun init(context: Activity, adID: String?) {
        super.init(context, adID)
        setType(2)
        setNetwork("ADMOB")
    }

    override fun isReady(): Boolean {
        // True only for an ad that has loaded and not yet been shown. After showAd both fields
        // point to the same ad, so this becomes false.
        return nativeAd != null && previousNativeAd != nativeAd
    }

    override fun loadAd() {
        if (!AdConfig.isEnabled) return
        if (isLoading) return
        // An unshown ad is already held, so a new load starts only once that ad has expired.
        if (previousNativeAd != nativeAd && !isExpired) {
            return
        }

        val eventData = AdEventData()
        eventData.network = "ADMOB"
        log(1, eventData)

        val startTime = System.currentTimeMillis()
        var adUnitId = adId()
        if (AdConfig.isTestMode) {
            adUnitId = "ca-app-pub-3940256099942544/2247696110"
        }

        // Uses the live activity held by activityRef and falls back to the application context.
        val context: Context = activityRef?.get() ?: appContext()
        // A null unit id loads nothing and leaves isLoading clear.
        if (adUnitId == null) return
        isLoading = true

        val adLoader =
            AdLoader.Builder(context, adUnitId)
                .forNativeAd { nativeAd: NativeAd ->
                    AdLog.info("admob fill")

                    // The shown ad stays in previousNativeAd so that showAd can destroy it once
                    // the new one is displayed; a held ad that expired unshown is destroyed here.
                    if (previousNativeAd != this.nativeAd) this.nativeAd?.destroy()
                    this.nativeAd = nativeAd

                    AdValueUtils.valueInfo(nativeAd)?.let {
                        // Converts micros to currency units; for example, 2_500 micros gives
                        // 0.0025.
                        setRevenue(it.valueMicros() / 1_000_000.0)
                    }
                    setAdSource(nativeAd.responseInfo?.loadedAdapterResponseInfo?.adSourceName.orEmpty())

                    isLoading = false
                    loadedTime = System.currentTimeMillis()
                    // Cancels any retry posted by handleLoadFailure, because the fill makes it
                    // unneeded.
                    handler().removeCallbacksAndMessages(null)
                    val eventData = AdEventData()
                    // Records whole seconds by integer division, so a load taking 2_900 ms records
                    // 2.
                    eventData.duration = (System.currentTimeMillis() - startTime) / 1000
                    eventData.revenue = getPrice()
                    eventData.network = "ADMOB"
                    log(2, eventData)

                    onLoaded()
                    eventCallback?.invoke(5)

                    nativeAd.setOnPaidEventListener {
                        val revenue: Double = it.valueMicros / 1_000_000.0
                        val eventData = AdEventData()
                        eventData.revenue = revenue
                        eventData.network = "ADMOB"
                        // Records whether any part of the shown view is on screen when revenue is
                        // paid; this is null if showAd has not run yet.
                        eventData.visible = adView?.getGlobalVisibleRect(Rect())
                        reportPaid(8, eventData, it)
                    }
                }
                .withAdListener(object : AdListener() {

                    override fun onAdClicked() {
                        // Log the event.
                        super.onAdClicked()
                        val eventData = AdEventData()
                        eventData.network = "ADMOB"
                        this@AdmobNativeAd.log(7, eventData)
                        eventCallback?.invoke(14)
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        super.onAdFailedToLoad(error)
                        handleLoadFailure(error)
                    }
                })
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .build()
                )
                .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    override fun getPrice(): Double? {
        return price()
    }

    private fun handleLoadFailure(error: LoadAdError?) {
        //call when ad failed to load
        AdLog.error("admob show fail $error")
        val eventData = AdEventData()
        eventData.code = error?.code
        eventData.msg = error?.message
        eventData.network = "ADMOB"
        eventData.price = getPrice()
        log(3, eventData)
        isLoading = false
        // Clearing the handler before posting leaves only this one retry pending, so repeated
        // failures do not stack up retries.
        handler().removeCallbacksAndMessages(null)

        handler().postDelayed({ loadAd() }, retryDelayMillis())

        release()
        eventCallback?.invoke(6)
    }

    override fun showAd(viewGroup: ViewGroup, adView: View?) {
        if (adView == null) return
        AdLog.info("admob native show")
        // The cast throws unless the caller passes a NativeAdView.
        this.adView = adView as NativeAdView

        //ad don't ready
        if (!isReady()) {
            eventCallback?.invoke(4)
            return
        }

        // remove previous native ad
        if (previousNativeAd != nativeAd) {
            previousNativeAd?.destroy()
            val eventData = AdEventData()
            eventData.network = "ADMOB"
            eventData.code = 0
            log(4, eventData)
        }

        //setup new native ad
        nativeAd?.let { bindAdView(this.adView, it) }

        // show native ad
        viewGroup.removeAllViews()
        viewGroup.addView(this.adView)

        if (previousNativeAd != nativeAd) {
            val eventData = AdEventData()
            eventData.network = "ADMOB"
            eventData.visible = this.adView?.getGlobalVisibleRect(Rect())
            log(5, eventData)
            eventCallback?.invoke(10)
        }
        // Marks the ad as shown. This makes isReady false and lets the loadAd call below fetch the
        // next ad.
        previousNativeAd = nativeAd
        loadAd()
    }

    /**
     * An expireMillis of -1 turns expiry off. With 3_600_000, an ad loaded at time t counts as
     * expired from t + 3_600_001 ms onward.
     */
    val isExpired: Boolean
        get() = AdConfig.expireMillis != -1L && loadedTime != 0L
                && System.currentTimeMillis() - loadedTime > AdConfig.expireMillis

    /**
     * Attaches the ad to the view before filling its asset views. Each asset is set only when the
     * layout supplies a view of the expected type; missing strings become empty text, and a
     * missing rating becomes 1.
     */
    private fun bindAdView(adView: NativeAdView?, nativeAd: NativeAd) {
        adView?.setNativeAd(nativeAd)

        (adView?.headlineView as? TextView)?.text = nativeAd.headline ?: ""
        (adView?.mediaView as? MediaView)?.mediaContent = nativeAd.mediaContent
        (adView?.iconView as? ImageView)?.setImageDrawable(nativeAd.icon?.drawable)
        (adView?.bodyView as? TextView)?.text = nativeAd.body ?: ""
        (adView?.callToActionView as? Button)?.text = nativeAd.callToAction ?: ""
        (adView?.starRatingView as? RatingBar)?.rating = nativeAd.starRating?.toFloat() ?: 1f
        (adView?.advertiserView as? TextView)?.text = nativeAd.advertiser ?: ""

    }

}
