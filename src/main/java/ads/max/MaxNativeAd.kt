package ads.max

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import adcore.AdEventData
import com.applovin.applovin_max.AppLovinMAX
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.lambda.um_ad.utils.AdLog
import adconfig.AdConfig

/**
 * Native ad host for MAX. One loader is created and reused, and each filled ad is shown at most
 * once before the next one is loaded.
 */
class MaxNativeAd : AdHost() {
    private var tag = "LMaxNativeAd"

    private var loader: MaxNativeAdLoader? = null // 原生广告加载者
    private var adView: MaxNativeAdView? = null // 需要展示的广告View
    private var ad: MaxAd? = null // 广告加载成功的广告对象
    private var shownAd: MaxAd? = null // 已展示的广告, 用于展示时判断与加载时广告不一样，打印状态为丢弃
    private var loading = false

    override fun load(context: Activity, adUnitId: String?) {
        super.load(context, adUnitId)
        setAdType(2)
        setMediation("MAX")
    }

    // 广告收益回调
    private fun onRevenuePaid(ad: MaxAd) {
        setNetworkName(ad.networkName ?: "")
        val revenueEv = AdEventData()
        revenueEv.setRevenue(ad.revenue)
        revenueEv.setPlatform("MAX")
        // Records whether the native view is at least partly on screen when revenue is reported;
        // null if no view has been rendered yet.
        revenueEv.setVisible(adView?.getGlobalVisibleRect(Rect()))
        logEvent(8, revenueEv, ad) // 8: 收益
    }

    override fun getRevenue(): Double? {
        return ad?.run {
            this.revenue
        } ?: 0.0
    }

    override fun isReady(): Boolean {
        // An ad counts as ready only when it differs from the one already rendered, so a shown ad
        // is never reported as a new impression.
        return loader != null && ad != null && ad != shownAd
    }

    override fun loadAd() {
        super.loadAd()
        if (!AdConfig.settings.isEnabled) return
        // Prevents concurrent requests; the flag is cleared by the load and load-failed callbacks.
        if (loading) return // 正在加载广告中，直接返回
        // SDK 未初始化完成时直接返回
        val sdk = AppLovinMAX.instance.sdk ?: return
        // Later calls reuse the existing loader and its listener, so the listener is attached only
        // once.
        if (loader != null) {
            loading = true
            val loadEv = AdEventData()
            loadEv.setPlatform("MAX")
            logEvent(1, loadEv) // 1: 开始加载
            loader?.loadAd()
            return
        }
        // 没有loader
        loading = true
        val loadEv = AdEventData()
        loadEv.setPlatform("MAX")
        logEvent(1, loadEv) // 1: 开始加载
        val adLoadStartTime = System.currentTimeMillis()
        // The loader needs a live activity; if it has gone, this load is abandoned.
        loader = MaxNativeAdLoader(getAdUnitId(), sdk, getActivityRef()?.get() ?: return)
        loader?.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
                super.onNativeAdLoaded(maxNativeAdView, maxAd)
                AdLog.logger.info("max fill")
                setNetworkName(maxAd.networkName ?: "")
                val fillEv = AdEventData()
                // Load time is in whole seconds, e.g. 2500 ms gives 2.
                fillEv.setLoadTime((System.currentTimeMillis() - adLoadStartTime) / 1000)
                fillEv.setRevenue(getRevenue())
                fillEv.setPlatform("MAX")
                logEvent(2, fillEv) // 2: 填充
                // The previous ad moves to shownAd so that renderNativeAd can destroy it when the
                // new one replaces it.
                shownAd = ad
                ad = maxAd
                loading = false
                resetRetryCount()
                getCallback()?.invoke(5);
            }

            override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
                super.onNativeAdLoadFailed(adUnitId, maxError)
                AdLog.logger.error("max show $maxError")
                val failEv = AdEventData()
                failEv.setErrorCode(maxError.code)
                failEv.setErrorMsg(maxError.message)
                failEv.setPlatform("MAX")
                logEvent(3, failEv) // 3: 加载失败
                loading = false
                getHandler().apply {
                    // Clears any pending retry so that only one delayed reload is queued at a
                    // time.
                    removeCallbacksAndMessages(null)
                    postDelayed({
                        loadAd()
                    }, getRetryDelay())
                }

                onLoadFailure()
                getCallback()?.invoke(6);
            }

            override fun onNativeAdClicked(maxAd: MaxAd) {
                super.onNativeAdClicked(maxAd)
                val clickEv = AdEventData()
                clickEv.setPlatform("MAX")
                logEvent(7, clickEv) // 7: 点击
                getCallback()?.invoke(14);
            }

            // 广告过期
            override fun onNativeAdExpired(ad: MaxAd) {
                super.onNativeAdExpired(ad)
                val clickEv = AdEventData()
                clickEv.setErrorCode(-1100)
                clickEv.setErrorMsg("onNativeAdExpired")
                clickEv.setPlatform("MAX")
                logEvent(6, clickEv)
            }
        })

        loader?.setRevenueListener { ad -> onRevenuePaid(ad) }
        loader?.loadAd()
    }

    override fun renderNativeAd(viewGroup: ViewGroup, view: View?) {
        view ?: return
        AdLog.logger.info("max native show")
        this.adView = view as MaxNativeAdView
        if (!isReady()) {
            getCallback()?.invoke(4);
            return
        }
        // 新广告与上次的不同 -- 销毁旧广告并打点
        if (shownAd != ad) {
            // Frees the previously rendered ad before the new one takes its place.
            loader?.destroy(shownAd)
            val discardEv = AdEventData()
            discardEv.setPlatform("MAX")
            discardEv.setErrorCode(0)
            logEvent(4, discardEv)
        }
        // The container holds only this ad view; anything already in it is removed first.
        viewGroup.removeAllViews()
        // 将广告渲染到View中
        loader?.render(this.adView, ad)
        viewGroup.addView(this.adView)
        if (shownAd != ad) { // 新广告展示打点
            val showEv = AdEventData()
            showEv.setPlatform("MAX")
            showEv.setVisible(this.adView?.getGlobalVisibleRect(Rect()))
            logEvent(5, showEv) // 5: 展示
            getCallback()?.invoke(10);
        }
        // Marks this ad as consumed, so isReady stays false until the next fill.
        shownAd = ad
        // 再次加载
        this.loadAd()
    }

    override fun destroy() {
        super.destroy()
        // Frees the current ad and drops the loader, so the next loadAd builds a new one with a
        // fresh listener.
        loader?.destroy(ad)
        loader = null
        (adView?.parent as ViewGroup?)?.removeView(adView)
        adView = null
    }
}
