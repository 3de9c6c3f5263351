package ads.admob

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import event.AdEventData
import event.AdEventLogger
import java.lang.ref.WeakReference
import util.AppContextHolder

/** A native ad that a screen loads and shows in its own view; [eventCallback] hears its codes. */
abstract class BaseAdController {
    private var adId: String? = null
    private var type = 0
    private var network: String? = null
    private var adSource: String? = null
    private var revenue: Double? = null
    private var retryCount = 0
    /**
     * All retries are posted on this main-thread handler, so destroy() can cancel them in one
     * call.
     */
    private val handler = Handler(Looper.getMainLooper())

    var activityRef: WeakReference<Activity>? = null
        private set

    /** The screen's listener: 4 not ready, 5 loaded, 6 load failed, 10 shown, 14 clicked. */
    var eventCallback: ((Int) -> Unit)? = null

    /**
     * Only a weak reference to the activity is kept.
     */
    open fun init(context: Activity, adID: String?) {
        adId = adID
        activityRef = WeakReference(context)
    }

    abstract fun isReady(): Boolean

    open fun loadAd() {}

    abstract fun showAd(viewGroup: ViewGroup, adView: View?)

    abstract fun getPrice(): Double?

    open fun destroy() {
        // A null token removes every pending callback, so no retry runs after destroy.
        handler.removeCallbacksAndMessages(null)
        release()
    }

    fun adId() = adId

    /**
     * Throws NullPointerException if AppContextHolder.context is not set yet.
     */
    fun appContext(): Context = AppContextHolder.context!!

    fun handler() = handler

    fun setType(type: Int) { this.type = type }

    fun setNetwork(network: String) { this.network = network }

    fun setAdSource(adSource: String) { this.adSource = adSource }

    fun setRevenue(revenue: Double) { this.revenue = revenue }

    fun price() = revenue

    /** The wait before the next retry: 1 s after the first failed load, doubling up to 64 s. */
    fun retryDelayMillis() = (1000L shl retryCount.coerceAtMost(6)).also { retryCount++ }

    /**
     * After a reset the next wait is 1 s again. From the seventh failure on it stays at 64 s,
     * because the shift is capped at 6.
     */
    fun resetRetryCount() { retryCount = 0 }

    fun onLoaded() = resetRetryCount()

    /** Drops the activity, so that a failed ad keeps no screen alive. */
    fun release() { activityRef = null }

    /**
     * Logs whatever type, network, adId and adSource hold now; each stays at its default until its
     * setter or init runs.
     */
    fun log(code: Int, data: AdEventData) = AdEventLogger.log(code, type, network, adId, adSource, data)

    fun reportPaid(code: Int, data: AdEventData, ad: Any) = AdEventLogger.log(code, type, network, adId, adSource, data, ad)
}
