// Stand-in for the Flutter embedding's channel classes, which no registry serves. Method calls
// pass between the plugins and the Dart side as objects: there is no byte codec.
package io.flutter.plugin.common

/**
 * Carries method calls: handlers by channel for calls from the Dart side, and a record of the
 * calls that plugins invoke on the Dart side.
 */
class BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    /** The calls that plugins invoked on the Dart side, with their channel, oldest first. */
    val invoked = mutableListOf<Pair<String, MethodCall>>()

    fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** A call from the Dart side; a channel that no handler serves answers notImplemented. */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result) {
        val handler = handlers[channel] ?: return result.notImplemented()
        // An exception from the handler reaches the caller here; Flutter's channel catches it and
        // answers with an error.
        handler.onMethodCall(call, result)
    }
}

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {

    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)
        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)
        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMethodCallHandler(name, handler)
    }

    /** The Dart side here only records the call, so callback gets no answer. */
    fun invokeMethod(method: String, arguments: Any?, callback: Result? = null) {
        messenger.invoked += name to MethodCall(method, arguments)
    }
}

class MethodCall(val method: String, val arguments: Any?) {

    /** The value under key when the arguments are a map; null when there are none. */
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as Map<*, *>?)?.get(key) as T?

    override fun toString() = "$method $arguments"
}

/** Messages stay objects here, so the codec encodes nothing. */
class StandardMessageCodec private constructor() {
    companion object {
        @JvmField
        val INSTANCE = StandardMessageCodec()
    }
}
