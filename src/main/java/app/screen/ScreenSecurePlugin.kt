/*
 * Connects the Dart screen API to a WindowFlagHelper so that Dart can query or toggle FLAG_SECURE.
 * The helper exists from engine attach to engine detach. Its activity follows the activity
 * lifecycle callbacks, including the detach and reattach around configuration changes.
 */
package app.screen

import androidx.annotation.NonNull
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

/** Flutter plugin that sets FLAG_SECURE on the attached activity's window, or clears it again. */
class ScreenSecurePlugin : FlutterPlugin,
    ScreenMessages.ScreenApi,
    ActivityAware {
    private var windowHelper: WindowFlagHelper? = null

    override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        ScreenApiSetup.setup(flutterPluginBinding.binaryMessenger, this)
        windowHelper = WindowFlagHelper()
    }

    override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
        ScreenApiSetup.setup(binding.binaryMessenger, null)
        windowHelper = null
    }

    override fun toggle(message: ScreenMessages.ToggleMessage?) {
        // This throws if called after engine detach or with a null message, and the helper itself
        // throws when no activity is attached.
        windowHelper!!.applyFlagSecure(message!!)
    }

    override fun isEnabled(): ScreenMessages.IsEnabledMessage {
        return windowHelper!!.getState()
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // The safe call makes an activity callback that arrives while no helper exists do nothing.
        windowHelper?.activity = binding.activity
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    /**
     * On a configuration change the old activity is dropped here, and
     * onReattachedToActivityForConfigChanges supplies the new one.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    override fun onDetachedFromActivity() {
        windowHelper?.activity = null
    }
}
