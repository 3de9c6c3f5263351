/*
 * Links one ad's native code to Dart over a method channel of its own. Dart's calls run the
 * subclass's load, show and clear code, and the subclass reports outcomes back through the on…
 * senders. Those senders pass their map as the call's arguments and ignore Dart's reply.
 */
package channel

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * One ad's Flutter channel, named `um_ad/<med>/<type>/<channelIndex>`: Dart's "loadAd", "showAd"
 * and "clearAd" reach the ad, and each on… method sends its name and map to Dart.
 */
abstract class AdChannel(
    binaryMessenger: BinaryMessenger, private val adId: String, med: String, type: String, channelIndex: Int
) {
    private val channel = MethodChannel(binaryMessenger, "um_ad/$med/$type/$channelIndex")

    init {
        // The handler is registered in init, so it is live as soon as the object exists. A later
        // channel with the same name replaces it in the messenger.
        channel.setMethodCallHandler { call, result ->
            when (call.method) {
                "loadAd" -> loadAd()
                "showAd" -> showAd()
                "clearAd" -> clearAd()
                else -> return@setMethodCallHandler result.notImplemented()
            }
            // The reply goes out only after the chosen method returns. Dart learns that the call
            // ran, not that an ad loaded or showed; those outcomes arrive later through the on…
            // methods.
            result.success(null)
        }
    }

    fun adId() = adId

    abstract fun loadAd()
    abstract fun showAd()
    abstract fun clearAd()

    fun onLoaded(args: Map<String, Any?>) = channel.invokeMethod("onLoaded", args)
    fun onLoadFailed(args: Map<String, Any?>) = channel.invokeMethod("onLoadFailed", args)
    fun onShown(args: Map<String, Any?>) = channel.invokeMethod("onShown", args)
    fun onShowFailed(args: Map<String, Any?>) = channel.invokeMethod("onShowFailed", args)
    fun onClosed(args: Map<String, Any?>) = channel.invokeMethod("onClosed", args)
    fun onClicked(args: Map<String, Any?>) = channel.invokeMethod("onClicked", args)
    fun onPaid(args: Map<String, Any?>) = channel.invokeMethod("onPaid", args)
    fun onRewarded(args: Map<String, Any?>) = channel.invokeMethod("onRewarded", args)
}
