// Stand-in for Flutter's platform channels (the engine is not rebuilt): a MethodChannel carries
// each call as JSON (org.json), {"method": name, "args": arguments}, over a BinaryMessenger, and
// each reply as {"success": value}, {"error": [code, message, details]}, or no bytes when the
// method is not implemented.
package io.flutter.plugin.common

import java.nio.ByteBuffer
import org.json.JSONArray
import org.json.JSONObject

interface BinaryMessenger {
    fun send(channel: String, message: ByteBuffer?, callback: BinaryReply?)
    fun setMessageHandler(channel: String, handler: BinaryMessageHandler?)

    fun interface BinaryReply {
        fun reply(reply: ByteBuffer?)
    }

    fun interface BinaryMessageHandler {
        fun onMessage(message: ByteBuffer?, reply: BinaryReply)
    }
}

class MethodCall(val method: String, val arguments: Any?) {
    /**
     * Gives null when the arguments are not a map; Flutter's MethodCall throws a
     * ClassCastException instead.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as? Map<String, Any?>)?.get(key) as T?
}

class MethodChannel(private val messenger: BinaryMessenger, val name: String) {

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    fun invokeMethod(method: String, arguments: Any?) = invokeMethod(method, arguments, null)

    fun invokeMethod(method: String, arguments: Any?, callback: Result?) {
        val call = JSONObject().put("method", method).put("args", JSONObject.wrap(arguments))
        messenger.send(name, encode(call), callback?.let { result ->
            BinaryMessenger.BinaryReply { reply ->
                val json = decode(reply) ?: return@BinaryReply result.notImplemented()
                val error = json.optJSONArray("error")
                if (error == null) result.success(unwrap(json.opt("success")))
                else result.error(error.getString(0), error.opt(1) as? String, unwrap(error.opt(2)))
            }
        })
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMessageHandler(name, handler?.let {
            BinaryMessenger.BinaryMessageHandler { message, reply ->
                val json = decode(message)!!
                // An exception thrown by the handler propagates here, whereas Flutter's
                // MethodChannel catches it and replies with an "error" code.
                it.onMethodCall(MethodCall(json.getString("method"), unwrap(json.opt("args"))), object : Result {
                    override fun success(result: Any?) = reply.reply(encode(JSONObject().put("success", JSONObject.wrap(result))))
                    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = reply.reply(
                        encode(JSONObject().put("error", JSONArray().put(errorCode).put(errorMessage).put(JSONObject.wrap(errorDetails))))
                    )
                    override fun notImplemented() = reply.reply(null)
                })
            }
        })
    }

    private companion object {
        /**
         * Gives a heap buffer whose bytes run from position 0 to its limit; Flutter's
         * BinaryMessenger expects a direct buffer.
         */
        fun encode(json: JSONObject): ByteBuffer = ByteBuffer.wrap(json.toString().toByteArray())

        fun decode(bytes: ByteBuffer?): JSONObject? = bytes?.let {
            JSONObject(String(ByteArray(it.remaining()).also { array -> it.get(array) }))
        }

        fun unwrap(value: Any?): Any? = when (value) {
            JSONObject.NULL, null -> null
            is JSONObject -> value.keys().asSequence().associateWith { unwrap(value.get(it)) }
            is JSONArray -> (0 until value.length()).map { unwrap(value.get(it)) }
            else -> value
        }
    }
}
