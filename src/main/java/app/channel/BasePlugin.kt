/*
 * Shared base for the app's channel plugins. When the engine attaches, it opens a MethodChannel
 * under the given name, routes incoming calls to this object and stores the application context.
 * Detaching unregisters the handler and drops the channel. Subclasses override onMethodCall, call
 * super for logging, then dispatch, and use invokeMethod to call into Dart.
 */
package app.channel

import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

abstract class BasePlugin(private val name: String) : FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * The context is set only in setupChannel, so reading it before the engine attaches throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    private var channel: MethodChannel? = null

    /**
     * Before attach or after detach there is no channel, and the safe call drops the invocation
     * without an error.
     */
    protected open fun invokeMethod(method: String, params: Any? = null, callback: MethodChannel.Result? = null) {
        channel?.invokeMethod(method, params, callback)
    }

    private fun setupChannel(messenger: BinaryMessenger, context: Context) {
        channel = MethodChannel(messenger, name)
        channel!!.setMethodCallHandler(this)
        this.context = context
    }

    private fun teardownChannel() {
        // This needs a prior attach: the !! throws if teardown runs before setup or runs twice.
        channel!!.setMethodCallHandler(null)
        channel = null
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        setupChannel(binding.binaryMessenger, binding.applicationContext)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        teardownChannel()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        println("IFlutterPlugin ${this.name}, onMethodCall: ${call.method}, params: ${call.arguments}")
    }
}
