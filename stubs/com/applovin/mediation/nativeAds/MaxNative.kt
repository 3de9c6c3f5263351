// Stand-in for AppLovin MAX's native ads (see ../Max.kt): the loader fills an ad with texts and
// renders them into the view, which reports the ad paid and a click on it to the loader's listener.
package com.applovin.mediation.nativeAds

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.StandInMax
import com.applovin.sdk.AppLovinSdk

class MaxNativeAd internal constructor(val title: String, val body: String)

open class MaxNativeAdListener {
    open fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {}
    open fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {}
    open fun onNativeAdClicked(ad: MaxAd) {}
    open fun onNativeAdExpired(ad: MaxAd) {}
}

class MaxNativeAdView(context: Context) : LinearLayout(context) {
    val titleTextView = TextView(context).also { addView(it) }
    val bodyTextView = TextView(context).also { addView(it) }

    init { orientation = VERTICAL }
}

/**
 * The sdk and activity are not used here.
 */
class MaxNativeAdLoader(private val adUnitId: String?, sdk: AppLovinSdk, activity: Activity) {
    private var listener: MaxNativeAdListener? = null
    private var revenueListener: MaxAdRevenueListener? = null

    fun setNativeAdListener(listener: MaxNativeAdListener?) { this.listener = listener }
    fun setRevenueListener(listener: MaxAdRevenueListener?) { revenueListener = listener }

    fun loadAd() = StandInMax.load(
        adUnitId, { MaxAd(it, MaxNativeAd("Ad for $it", "Served by the stand-in network")) },
        { listener?.onNativeAdLoaded(null, it) }, { id, e -> listener?.onNativeAdLoadFailed(id, e) }
    )

    fun render(view: MaxNativeAdView?, ad: MaxAd?): Boolean {
        val native = ad?.nativeAd ?: return false
        view ?: return false
        view.titleTextView.text = native.title
        view.bodyTextView.text = native.body
        view.setOnClickListener { StandInMax.post { listener?.onNativeAdClicked(ad) } }
        StandInMax.post { revenueListener?.onAdRevenuePaid(ad) }
        return true
    }

    /**
     * Does nothing here, whereas AppLovin MAX releases the given native ad.
     */
    fun destroy(ad: MaxAd?) {}
}
