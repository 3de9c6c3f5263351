import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import java.nio.ByteBuffer

/**
 * Plays Dart's side of the Flutter channels: [messenger] is the app's end, and what the app sends
 * on a channel that Dart listens to lands in [events] as "<channel> <method> <arguments>".
 */
class DartSide {
    val events = mutableListOf<String>()
    private val appHandlers = mutableMapOf<String, BinaryMessenger.BinaryMessageHandler>()
    private val dartHandlers = mutableMapOf<String, BinaryMessenger.BinaryMessageHandler>()
    /**
     * Each end registers in its own map and sends to the other's, so the two maps are crossed.
     */
    val messenger: BinaryMessenger = End(appHandlers, dartHandlers)
    private val dart = End(dartHandlers, appHandlers)

    private class End(
        val own: MutableMap<String, BinaryMessenger.BinaryMessageHandler>,
        val peer: Map<String, BinaryMessenger.BinaryMessageHandler>
    ) : BinaryMessenger {
        // A missing handler answers the callback with null; a missing callback becomes a no-op
        // reply so handlers can still answer.
        override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) =
            peer[channel]?.onMessage(message, callback ?: BinaryMessenger.BinaryReply {}) ?: callback?.reply(null) ?: Unit

        override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
            if (handler == null) own.remove(channel) else own[channel] = handler
        }
    }

    fun listen(channel: String) = MethodChannel(dart, channel).setMethodCallHandler { call, result ->
        events += "$channel ${call.method} ${call.arguments}"
        // Every app call to Dart is answered with success(null).
        result.success(null)
    }

    /** Calls [method] on [channel] as Dart does; the answer is "success", "notImplemented" or the error code. */
    fun call(channel: String, method: String, args: Any? = null): String {
        // The messenger calls handlers in line, so a direct answer is set before this returns;
        // otherwise it stays "no answer".
        var answer = "no answer"
        MethodChannel(dart, channel).invokeMethod(method, args, object : MethodChannel.Result {
            override fun success(result: Any?) { answer = "success" }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = errorCode }
            override fun notImplemented() { answer = "notImplemented" }
        })
        return answer
    }
}
