/*
 * Registers the "um_ad" entry channel when the plugin attaches to a Flutter engine, and removes
 * its handler on detach. A "create" call carries adId, med, type and index. The med and type pair
 * picks which ad class to build, and that object receives the same messenger and all four values.
 */
package channel

import ads.admob.AdmobOpenAd
import ads.admob.AdmobRewardedInterstitialAd
import ads.max.MaxAppOpenAdWrapper
import ads.max.MaxRewardedAdWrapper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodChannel

/** Answers "create" on channel "um_ad" by making the channel ad that med and type name. */
class AdPlugin : FlutterPlugin {
    /**
     * Kept so that detach can remove the handler; it is null while detached.
     */
    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val messenger = binding.binaryMessenger
        channel = MethodChannel(messenger, "um_ad").apply {
            setMethodCallHandler { call, result ->
                val adId = call.argument<String>("adId")
                val med = call.argument<String>("med")
                val type = call.argument<String>("type")
                val index = call.argument<Int>("index")
                // A missing argument is treated like an unknown method. Dart gets notImplemented
                // rather than an error, and nothing is built.
                if (call.method != "create" || adId == null || med == null || type == null || index == null) {
                    return@setMethodCallHandler result.notImplemented()
                }
                // Example: med "max" with type "rewarded" matches the fourth pair, and "max" with
                // "open" the third. "admob" with "rewarded" matches none. The object built is not
                // stored in this class.
                when (med to type) {
                    "admob" to "open" -> AdmobOpenAd(messenger, adId, med, type, index)
                    "admob" to "rewarded_interstitial" -> AdmobRewardedInterstitialAd(messenger, adId, med, type, index)
                    "max" to "open" -> MaxAppOpenAdWrapper(messenger, adId, med, type, index)
                    "max" to "rewarded" -> MaxRewardedAdWrapper(messenger, adId, med, type, index)
                    else -> return@setMethodCallHandler result.notImplemented()
                }
                result.success(null)
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // The safe call covers a detach that comes without a matching attach.
        channel?.setMethodCallHandler(null)
        channel = null
    }
}
