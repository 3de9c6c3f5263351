/*
 * Drives the ad plugin the way the Dart side would, inside a Robolectric test. Each channel ad is
 * created, shown before loading, loaded and shown twice, then shown once more. Each native ad
 * class is loaded, shown into a frame, clicked, and then loaded again with an empty unit id. After
 * every step idle() runs the main looper and prints and clears whatever reached the Dart side, so
 * each printed batch belongs to the step just before it.
 */
import ads.admob.AdmobNativeAd
import ads.admob.BaseAdController
import ads.max.MaxNativeAd
import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import channel.AdPlugin
import com.applovin.applovin_max.AppLovinMAX
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.theme.wallpaper.widget.theme.SplashActivity
import io.flutter.embedding.engine.plugins.FlutterPlugin
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The ads' start: attaches AdPlugin to a Dart side, creates the four channel ads and drives them as
 * Dart would, showing one loaded ad twice, then loads, shows and clicks the two native ads in
 * SplashActivity; prints every event that reaches Dart and every callback code.
 */
@RunWith(RobolectricTestRunner::class)
class AdExample {
    /**
     * Shared by every step: its messenger is handed to the plugin binding, and idle() drains its
     * events list.
     */
    private val dart = DartSide()

    /**
     * Runs the main-looper tasks that are due within by. The default of zero runs only what is
     * already due, while a longer duration also fires delayed posts such as a retry. Clearing
     * afterwards keeps a batch from being printed a second time.
     */
    private fun idle(by: Duration = Duration.ZERO) {
        shadowOf(Looper.getMainLooper()).idleFor(by)
        dart.events.forEach { println("  to Dart: $it") }
        dart.events.clear()
    }

    @Test
    fun runTheAds() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The binding carries the Dart side's messenger, so anything the plugin sends on its
        // channels lands in dart.events.
        AdPlugin().onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(activity.application, dart.messenger))
        AppLovinMAX.instance.initialize(activity)

        // A pair's place in this list becomes both the channel suffix and the index argument; the
        // third pair, for instance, talks on um_ad/max/open/2.
        listOf("admob" to "open", "admob" to "rewarded_interstitial", "max" to "open", "max" to "rewarded")
            .forEachIndexed { index, (med, type) ->
                val channel = "um_ad/$med/$type/$index"
                dart.listen(channel)
                val args = mapOf("adId" to "$med-$type-unit", "med" to med, "type" to type, "index" to index)
                println("create $med $type: ${dart.call("um_ad", "create", args)}")
                println("showAd before loading:")
                // Shown before any load, so the not-loaded path is printed first for each ad.
                dart.call(channel, "showAd")
                idle()
                // Two rounds check that an ad can load and show again after it has already been
                // shown.
                repeat(2) {
                    println("loadAd:")
                    dart.call(channel, "loadAd")
                    idle()
                    println("showAd:")
                    dart.call(channel, "showAd")
                    idle()
                }
                println("showAd again on the shown ad:")
                dart.call(channel, "showAd")
                idle()
            }
        // Only created, with index 9, and its reply printed; the banner is never loaded or shown.
        println("create max banner: ${dart.call("um_ad", "create", mapOf("adId" to "x", "med" to "max", "type" to "banner", "index" to 9))}")

        val frame = FrameLayout(activity).also(activity::setContentView)
        // The AdMob view gets a headline, a body and a call-to-action child, each added to it and
        // assigned, so the ad has views to fill; texts(frame) later prints what they hold.
        native("AdmobNativeAd", AdmobNativeAd(), activity, frame, "admob-native-unit") {
            NativeAdView(activity).apply {
                headlineView = TextView(activity).also(::addView)
                bodyView = TextView(activity).also(::addView)
                callToActionView = Button(activity).also(::addView)
            }
        }
        native("MaxNativeAd", MaxNativeAd(), activity, frame, "max-native-unit") { MaxNativeAdView(activity) }
    }

    private fun native(name: String, ad: BaseAdController, activity: Activity, frame: ViewGroup, unit: String, view: () -> View) {
        ad.init(activity, unit)
        // Set after init and before loadAd, so every code from loading onward is printed under
        // this ad's name.
        ad.eventCallback = { println("  $name callback $it") }
        println("$name load:")
        ad.loadAd()
        idle()
        println("$name show:")
        val shown = view()
        ad.showAd(frame, shown)
        idle()
        println("  frame shows: " + texts(frame))
        println("$name click on its view:")
        shown.performClick()
        idle()
        // Makes a second object of the same concrete class through its no-argument constructor,
        // the same constructor the calls above used. The empty unit id then fails on an object
        // apart from the ad that loaded.
        val failing = ad.javaClass.getDeclaredConstructor().newInstance()
        failing.init(activity, "")
        failing.eventCallback = { println("  $name with an empty unit id callback $it") }
        println("$name with an empty unit id load, then its retry 1 s later:")
        failing.loadAd()
        idle()
        // One second matches the first wait of retryDelayMillis: 1000 shl 0 gives 1000 ms, and the
        // next wait would be 2000 ms.
        idle(Duration.ofSeconds(1))
    }

    /**
     * Collects texts depth-first. A Button is a TextView, so call-to-action labels appear, while
     * views that are neither a TextView nor a group contribute nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
