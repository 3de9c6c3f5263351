/*
 * Tests the ad layer under Robolectric: channel ads created through AdPlugin over a fake Dart
 * messenger, and AdMob and MAX native ads driven directly. Every test shares one set-up activity,
 * a DartSide that records what reaches Dart, and a list of the codes that native ads report.
 * Channel ads are made with create and then run method by method with drive, which idles the main
 * looper after each call so that posted callbacks land before the events are read. restore resets
 * the AdConfig values that tests change.
 */
import ads.admob.AdmobNativeAd
import ads.admob.BaseAdController
import ads.max.MaxNativeAd
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import channel.AdPlugin
import com.applovin.applovin_max.AppLovinMAX
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.theme.wallpaper.widget.theme.SplashActivity
import config.AdConfig
import io.flutter.embedding.engine.plugins.FlutterPlugin
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdTest {
    /**
     * setup() drives the activity to resumed, so ads find a live screen unless a test pauses it.
     */
    private val screen = Robolectric.buildActivity(SplashActivity::class.java).setup()
    private val activity = screen.get()
    private val dart = DartSide()
    private val codes = mutableListOf<Int>()

    init {
        // AdPlugin is attached with DartSide's messenger, so its channels talk only to this fake
        // Dart side.
        AdPlugin().onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(activity.application, dart.messenger))
        AppLovinMAX.instance.initialize(activity)
    }

    @After
    fun restore() {
        AdConfig.isEnabled = true
        // 60 × 60 × 1000 = 3,600,000 ms, one hour, undoing the zero expiry that
        // heldNativeAdReloadsOnlyOnceExpired sets.
        AdConfig.expireMillis = 60 * 60 * 1000L
    }

    /**
     * Runs main-looper tasks due within [by] of fake time; with zero it runs only what is already
     * due.
     */
    private fun idle(by: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(by)

    /** Creates a channel ad through AdPlugin and returns its channel. */
    private fun create(med: String, type: String, adId: String = "unit"): String {
        assertEquals("success", dart.call("um_ad", "create", mapOf("adId" to adId, "med" to med, "type" to type, "index" to 0)))
        // Dart listens on the channel before any call is driven, so events from the first call are
        // caught; index is always 0 here.
        return "um_ad/$med/$type/0".also(dart::listen)
    }

    /** Sends [methods] to the channel ad and returns the event names that reach Dart. */
    private fun drive(channel: String, vararg methods: String): List<String> {
        dart.events.clear()
        methods.forEach { dart.call(channel, it); idle() }
        // Each event reads "<channel> <method> <arguments>", so the second word is the method,
        // e.g. "um_ad/max/open/0 onLoaded {...}" gives onLoaded.
        return dart.events.map { it.split(" ")[1] }
    }

    private fun <T : BaseAdController> native(ad: T, unit: String? = "unit") = ad.apply {
        init(activity, unit)
        // Every native ad appends to the one shared codes list, so tests that loop over ads clear
        // it first.
        eventCallback = { codes += it }
    }

    /**
     * The AdMob view gets a headline TextView child, which the native show test later reads for
     * the ad's text.
     */
    private fun adView(ad: BaseAdController): View =
        if (ad is AdmobNativeAd) NativeAdView(activity).apply { headlineView = TextView(activity).also(::addView) }
        else MaxNativeAdView(activity)

    @Test
    fun channelAdsLoadShowOnceAndReportToDartEveryTime() {
        val shown = listOf("onLoaded", "onShown", "onPaid", "onClosed")
        // The reward follows the ad service's reward callback, not the paid event.
        val rewarded = listOf("onLoaded", "onShown", "onRewarded", "onPaid", "onClosed")
        for ((pair, events) in listOf(
            ("admob" to "open") to shown, ("admob" to "rewarded_interstitial") to rewarded,
            ("max" to "open") to shown, ("max" to "rewarded") to rewarded
        )) {
            // drive runs loadAd, showAd, showAd, loadAd, showAd: one full event run, onShowFailed
            // for the second show, then a second full run after the reload.
            val channel = create(pair.first, pair.second)
            // A second show of one loaded ad is refused by the ad service.
            assertEquals(events + "onShowFailed" + events, drive(channel, "loadAd", "showAd", "showAd", "loadAd", "showAd"))
            val source = if (pair.first == "admob") "AdMob Network" else "AppLovin"
            // dart.events still holds this pair's whole drive, so its first entry is the first
            // onLoaded with its arguments.
            assertEquals("$channel onLoaded {adSource=$source, revenue=0.0125}", dart.events.first())
        }
    }

    @Test
    fun showBeforeLoadIsNotReady() {
        for (pair in listOf("admob" to "open", "max" to "rewarded")) {
            val channel = create(pair.first, pair.second)
            drive(channel, "showAd")
            // Showing with nothing loaded sends exactly one event, whose msg is what
            // AdEventLogger.message gives for code 4.
            assertEquals("$channel onShowFailed {msg=not ready, code=4}", dart.events.single())
        }
        val frame = FrameLayout(activity)
        listOf(AdmobNativeAd(), MaxNativeAd()).forEach { native(it).showAd(frame, adView(it)) }
        // Native ads report the same code 4 through eventCallback rather than as Dart events.
        assertEquals(listOf(4, 4), codes)
    }

    @Test
    fun loadWithoutActivityOrWithAnEmptyUnitLeavesLaterLoadsFree() {
        // With the activity paused, both loads below reach Dart with no events at all.
        screen.pause()
        val open = create("admob", "open")
        val rewarded = create("max", "rewarded")
        assertEquals(emptyList<String>(), drive(open, "loadAd") + drive(rewarded, "loadAd"))
        screen.resume()
        assertEquals(listOf("onLoaded", "onLoaded"), drive(open, "loadAd") + drive(rewarded, "loadAd"))
        // An empty unit id fails only its own load; the next create with a real id still loads.
        assertEquals(listOf("onLoadFailed", "onLoaded"), drive(create("max", "open", adId = ""), "loadAd") + drive(create("max", "open"), "loadAd"))
        // A MAX ad cleared while loading reports nothing for that load, and loads again.
        for (type in listOf("open", "rewarded")) {
            val channel = create("max", type)
            dart.call(channel, "loadAd")
            // clearAd is sent right after loadAd without idling, so the clear lands before that
            // load's callbacks run.
            dart.call(channel, "clearAd")
            assertEquals(listOf("onLoaded"), drive(channel, "loadAd"))
        }

        // A null unit gives no code; init again with a unit, and the next load gives the first 5.
        val ad = native(AdmobNativeAd(), unit = null)
        ad.loadAd()
        native(ad).loadAd()
        // A destroyed MAX native ad loads nothing until it is given a screen again.
        val max = native(MaxNativeAd()).apply { destroy(); loadAd() }
        // native runs init again with the activity, giving the destroyed MAX ad a screen so this
        // load gives the second 5.
        native(max).loadAd()
        idle()
        assertEquals(listOf(5, 5), codes)
    }

    @Test
    fun unknownAdAnswersNotImplemented() {
        assertEquals("notImplemented", dart.call("um_ad", "create", mapOf("adId" to "u", "med" to "max", "type" to "banner", "index" to 0)))
        assertEquals("notImplemented", dart.call("um_ad", "destroy"))
    }

    @Test
    fun nativeAdsShowInTheScreenAndLoadTheNext() {
        for (ad in listOf(AdmobNativeAd(), MaxNativeAd())) {
            codes.clear()
            // The frame becomes the activity's content, so the shown ad view sits in a live
            // window.
            val frame = FrameLayout(activity).also(activity::setContentView)
            native(ad).loadAd()
            idle()
            val view = adView(ad)
            ad.showAd(frame, view)
            idle()
            view.performClick()
            idle()
            // Load, show and click give exactly 5, 10, 5, 14 in this order for both networks.
            assertEquals(listOf(5, 10, 5, 14), codes)
            // showAd places the ad view as the frame's first child.
            assertEquals(view, frame.getChildAt(0))
            assertEquals("Ad for unit", ((view as ViewGroup).getChildAt(0) as TextView).text)
        }
    }

    @Test
    fun heldNativeAdReloadsOnlyOnceExpired() {
        val ad = native(AdmobNativeAd())
        ad.loadAd()
        idle()
        ad.loadAd()
        idle()
        // A second load while the first ad is held and not expired adds no code.
        assertEquals(listOf(5), codes)
        AdConfig.expireMillis = 0
        // Sleeping 2 ms makes the held ad older than the zero expiry, so the next load runs.
        Thread.sleep(2)
        ad.loadAd()
        idle()
        assertEquals(listOf(5, 5), codes)
    }

    @Test
    fun failedNativeLoadRetriesAfterAGrowingDelay() {
        for (ad in listOf(AdmobNativeAd(), MaxNativeAd())) {
            codes.clear()
            native(ad, unit = "").loadAd()
            // Retries come at 1000 ms after the first failure, then 2000 ms after that; idling 999
            // then 1 ms checks each edge exactly.
            idle(Duration.ofMillis(999))
            assertEquals(listOf(6), codes)
            idle(Duration.ofMillis(1))
            assertEquals(listOf(6, 6), codes)
            idle(Duration.ofMillis(1999))
            assertEquals(listOf(6, 6), codes)
            idle(Duration.ofMillis(1))
            assertEquals(listOf(6, 6, 6), codes)
            // Pending retries are dropped so that they cannot add codes while the next ad is
            // tested.
            ad.handler().removeCallbacksAndMessages(null)
        }
    }

    @Test
    fun switchedOffAdsLoadNothing() {
        // With ads switched off, five seconds of idling give no codes, so no load or retry runs.
        AdConfig.isEnabled = false
        listOf(AdmobNativeAd(), MaxNativeAd()).forEach { native(it).loadAd() }
        idle(Duration.ofSeconds(5))
        assertEquals(emptyList<Int>(), codes)
    }
}
