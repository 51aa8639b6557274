package app.screen

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Serves the screen API's two calls, toggle with an enable value and isEnabled, on one channel.
 */
object ScreenApiSetup {

    const val CHANNEL = "dev.flutter.pigeon.ScreenApi"

    /**
     * A null api takes the calls off again. An exception from the api is answered as an error.
     */
    fun setup(messenger: BinaryMessenger, api: ScreenMessages.ScreenApi?) {
        val handler = if (api == null) null else object : MethodChannel.MethodCallHandler {
            override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
                try {
                    when (call.method) {
                        "toggle" -> {
                            // call.argument gives null when enable is missing; an exception the
                            // api throws on that is answered below as an error.
                            api.toggle(ScreenMessages.ToggleMessage().apply { setEnable(call.argument("enable")) })
                            result.success(null)
                        }
                        "isEnabled" -> result.success(api.isEnabled().getEnabled())
                        else -> result.notImplemented()
                    }
                } catch (e: Exception) {
                    // The error code is the exception's simple class name, e.g.
                    // NullPointerException, and the message is the exception's message.
                    result.error(e.javaClass.simpleName, e.message, null)
                }
            }
        }
        MethodChannel(messenger, CHANNEL).setMethodCallHandler(handler)
    }
}
