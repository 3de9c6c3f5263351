// Stand-in for Google Mobile Ads' native ads (see ../Ads.kt): an ad's texts, and the view that shows
// them, reports the ad paid once it is bound and reports a click on it to the loader's AdListener.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.StandInNetwork

class NativeAd internal constructor(
    val headline: String?, val body: String?, val callToAction: String?, private val adListener: AdListener?
) {
    /**
     * These are always null in this stub. In Google Mobile Ads they carry the ad's assets when it
     * has them.
     */
    val advertiser: String? = null
    val starRating: Double? = null
    val icon: Image? = null
    val mediaContent: MediaContent? = null
    val responseInfo = StandInNetwork.responseInfo()
    private val value = StandInNetwork.value()
    private var paidListener: OnPaidEventListener? = null
    fun setOnPaidEventListener(listener: OnPaidEventListener?) { paidListener = listener }

    fun destroy() {}

    internal fun recordImpression() = StandInNetwork.post { paidListener?.onPaidEvent(value) }
    internal fun recordClick() = StandInNetwork.post { adListener?.onAdClicked() }

    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class MediaContent

class MediaView(context: Context) : FrameLayout(context) {
    var mediaContent: MediaContent? = null
}

class NativeAdOptions private constructor() {
    class Builder {
        fun build() = NativeAdOptions()
    }
}

/** Holds the app's own views for the ad's parts; binding an ad records its impression and its clicks. */
class NativeAdView(context: Context) : FrameLayout(context) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null
    var mediaView: MediaView? = null
    var starRatingView: View? = null
    var advertiserView: View? = null

    fun setNativeAd(ad: NativeAd) {
        setOnClickListener { ad.recordClick() }
        ad.recordImpression()
    }
}
