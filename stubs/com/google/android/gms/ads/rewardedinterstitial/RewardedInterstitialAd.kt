// Stand-in for Google Mobile Ads' rewarded interstitial ad (see ../Ads.kt).
package com.google.android.gms.ads.rewardedinterstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.StandInNetwork

class RewardedInterstitialAd private constructor() : FullScreenAd() {
    /**
     * The activity is not used here; Google Mobile Ads presents the ad over it.
     */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) = present(activity, listener)

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedInterstitialAdLoadCallback) =
            StandInNetwork.load(adUnitId, ::RewardedInterstitialAd, callback::onAdLoaded, callback::onAdFailedToLoad)
    }
}

abstract class RewardedInterstitialAdLoadCallback {
    open fun onAdLoaded(ad: RewardedInterstitialAd) {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
