// Stand-in for Google Mobile Ads' native ad loader (see Ads.kt).
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val adUnitId: String,
    private val nativeAdListener: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?
) {
    fun loadAd(request: AdRequest) = StandInNetwork.load(
        adUnitId, { NativeAd("Ad for $adUnitId", "Served by the stand-in network", "Open", adListener) },
        { nativeAdListener?.onNativeAdLoaded(it) }, { adListener?.onAdFailedToLoad(it) }
    )

    class Builder(context: Context, private val adUnitId: String) {
        private var nativeAdListener: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { nativeAdListener = listener }
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        // The options are ignored here, whereas Google Mobile Ads applies them to the native ads
        // it loads.
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(adUnitId, nativeAdListener, adListener)
    }
}
