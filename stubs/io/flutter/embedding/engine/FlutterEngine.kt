// Stand-in for the Flutter engine, which no registry serves: it attaches the plugins added to it
// and, in place of the Dart side, sends method calls and creates platform views.
package io.flutter.embedding.engine

import android.app.Activity
import android.content.Context
import android.view.View
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformViewRegistry

class FlutterEngine(private val context: Context, private val activity: Activity? = null) {
    val binaryMessenger = BinaryMessenger()
    val platformViewRegistry = PlatformViewRegistry()
    val plugins = Plugins()

    inner class Plugins {
        /** Attaches the plugin to this engine, then to the activity when it is activity-aware. */
        fun add(plugin: FlutterPlugin) {
            // The same plugin class added twice attaches twice here; Flutter's registry skips a
            // class already added.
            plugin.onAttachedToEngine(
                FlutterPlugin.FlutterPluginBinding(context.applicationContext, binaryMessenger, platformViewRegistry)
            )
            if (plugin is ActivityAware && activity != null) {
                plugin.onAttachedToActivity(ActivityPluginBinding(activity))
            }
        }
    }

    /** As the Dart side: a method call on a channel, whose reply goes to result. */
    fun send(channel: String, method: String, arguments: Any?, result: MethodChannel.Result) {
        binaryMessenger.send(channel, MethodCall(method, arguments), result)
    }

    /** As the Dart side: a platform view of a registered type, created in the activity. */
    fun createView(viewType: String, viewId: Int, args: Any?): View =
        platformViewRegistry.factories.getValue(viewType).create(activity!!, viewId, args).getView()
}
