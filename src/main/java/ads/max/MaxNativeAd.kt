/*
 * Drives a MAX native ad through BaseAdController: it loads ads with one MaxNativeAdLoader kept
 * across loads, renders them into a caller's view, and reports each stage through log codes and
 * eventCallback. Two fields track state: ad is the newest fill and shownAd the one last rendered,
 * so isReady holds only while a fill exists that has not yet been shown. loadAd creates the loader
 * and its listeners on the first call and afterwards just restarts it, and a failure schedules a
 * retry on the handler. showAd renders the newest fill, logs discard and show events, then starts
 * the next load; destroy frees the loader and detaches the view.
 */
package ads.max

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import event.AdEventData
import com.applovin.applovin_max.AppLovinMAX
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.lambda.um_ad.utils.AdLog
import ads.admob.BaseAdController
import config.AdConfig

class MaxNativeAd : BaseAdController() {
    private var tag = "LMaxNativeAd"

    /**
     * Set once by loadAd together with its listeners and reused by later loads; only destroy
     * clears it.
     */
    private var loader: MaxNativeAdLoader? = null // 原生广告加载者
    private var adView: MaxNativeAdView? = null // 需要展示的广告View
    private var ad: MaxAd? = null // 广告加载成功的广告对象
    private var shownAd: MaxAd? = null // 已展示的广告, 用于展示时判断与加载时广告不一样，打印状态为丢弃
    private var loading = false

    override fun init(context: Activity, adUnitId: String?) {
        super.init(context, adUnitId)
        setType(2)
        setNetwork("MAX")
    }

    // 广告收益回调
    private fun onRevenuePaid(ad: MaxAd) {
        setAdSource(ad.networkName ?: "")
        val revenueEv = AdEventData()
        revenueEv.revenue = ad.revenue
        revenueEv.network = "MAX"
        // visible is whether the view has any on-screen area at payout time, or null when no view
        // has been shown yet.
        revenueEv.visible = adView?.getGlobalVisibleRect(Rect())
        reportPaid(8, revenueEv, ad) // 8: 收益
    }

    override fun getPrice(): Double? {
        return ad?.run {
            // Gives 0.0 when nothing is loaded, so this never returns null despite the nullable
            // type.
            this.revenue
        } ?: 0.0
    }

    override fun isReady(): Boolean {
        // Example: right after showAd, shownAd equals ad, so this is false until the next fill
        // replaces ad.
        return loader != null && ad != null && ad != shownAd
    }

    override fun loadAd() {
        super.loadAd()
        if (!AdConfig.isEnabled) return
        if (loading) return // 正在加载广告中，直接返回
        // SDK 未初始化完成时直接返回
        val sdk = AppLovinMAX.instance.sdk ?: return
        // A loader from an earlier call already carries its listeners, so only a new load is
        // started.
        if (loader != null) {
            loading = true
            val loadEv = AdEventData()
            loadEv.network = "MAX"
            log(1, loadEv) // 1: 开始加载
            loader?.loadAd()
            return
        }
        // 没有loader
        loading = true
        val loadEv = AdEventData()
        loadEv.network = "MAX"
        log(1, loadEv) // 1: 开始加载
        val adLoadStartTime = System.currentTimeMillis()
        // The loader needs a live activity; if it has gone, this load is abandoned and loading is
        // cleared.
        loader = MaxNativeAdLoader(adId(), sdk, activityRef?.get() ?: run { loading = false; return })
        loader?.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(maxNativeAdView: MaxNativeAdView?, maxAd: MaxAd) {
                super.onNativeAdLoaded(maxNativeAdView, maxAd)
                AdLog.info("max fill")
                setAdSource(maxAd.networkName ?: "")
                val fillEv = AdEventData()
                // Whole seconds by integer division, so a 2500 ms wait logs 2.
                fillEv.duration = (System.currentTimeMillis() - adLoadStartTime) / 1000
                fillEv.revenue = maxAd.revenue
                fillEv.network = "MAX"
                log(2, fillEv) // 2: 填充
                // The previous fill moves into shownAd, so the next showAd destroys it as the old
                // ad before rendering this one.
                shownAd = ad
                ad = maxAd
                loading = false
                resetRetryCount()
                eventCallback?.invoke(5);
            }

            override fun onNativeAdLoadFailed(adUnitId: String, maxError: MaxError) {
                super.onNativeAdLoadFailed(adUnitId, maxError)
                AdLog.error("max show $maxError")
                val failEv = AdEventData()
                failEv.code = maxError.code
                failEv.msg = maxError.message
                failEv.network = "MAX"
                log(3, failEv) // 3: 加载失败
                loading = false
                // Clearing pending messages first leaves at most one queued retry, which re-enters
                // loadAd after retryDelayMillis.
                handler().apply {
                    removeCallbacksAndMessages(null)
                    postDelayed({
                        loadAd()
                    }, retryDelayMillis())
                }

                release()
                eventCallback?.invoke(6);
            }

            override fun onNativeAdClicked(maxAd: MaxAd) {
                super.onNativeAdClicked(maxAd)
                val clickEv = AdEventData()
                clickEv.network = "MAX"
                log(7, clickEv) // 7: 点击
                eventCallback?.invoke(14);
            }

            // 广告过期
            override fun onNativeAdExpired(ad: MaxAd) {
                super.onNativeAdExpired(ad)
                val expiredEv = AdEventData()
                expiredEv.code = -1100
                expiredEv.msg = "onNativeAdExpired"
                expiredEv.network = "MAX"
                log(6, expiredEv)
                // An expired ad that has not been shown is freed and no longer counts as ready.
                if (ad == this@MaxNativeAd.ad && ad != shownAd) {
                    loader?.destroy(ad)
                    // Setting ad back to shownAd makes isReady false until the next fill.
                    this@MaxNativeAd.ad = shownAd
                }
            }
        })

        loader?.setRevenueListener { ad -> onRevenuePaid(ad) }
        loader?.loadAd()
    }

    override fun showAd(viewGroup: ViewGroup, view: View?) {
        view ?: return
        AdLog.info("max native show")
        // The cast throws if the caller passes any other view type.
        this.adView = view as MaxNativeAdView
        if (!isReady()) {
            // Callback 4 reports that there is no unshown ad to display.
            eventCallback?.invoke(4);
            return
        }
        // 新广告与上次的不同 -- 销毁旧广告并打点
        if (shownAd != ad) {
            loader?.destroy(shownAd)
            val discardEv = AdEventData()
            discardEv.network = "MAX"
            discardEv.code = 0
            log(4, discardEv)
        }
        // Emptying the container first leaves only this ad view inside it.
        viewGroup.removeAllViews()
        // 将广告渲染到View中
        loader?.render(this.adView, ad)
        viewGroup.addView(this.adView)
        if (shownAd != ad) { // 新广告展示打点
            val showEv = AdEventData()
            showEv.network = "MAX"
            showEv.visible = this.adView?.getGlobalVisibleRect(Rect())
            log(5, showEv) // 5: 展示
            eventCallback?.invoke(10);
        }
        // Marking the ad as shown makes isReady false, so a repeat call cannot render it again
        // until a new fill arrives.
        shownAd = ad
        // 再次加载
        this.loadAd()
    }

    override fun destroy() {
        super.destroy()
        // Frees the newest fill through the loader, then drops the loader so a later loadAd builds
        // a new one with fresh listeners.
        loader?.destroy(ad)
        loader = null
        (adView?.parent as ViewGroup?)?.removeView(adView)
        adView = null
    }
}
