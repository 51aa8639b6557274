/*
 * Registers a native ad view factory with the engine's platform view registry, so Dart can embed
 * the view by the matching view type string; detaching does nothing.
 */
package app.channel

import app.channel.plugin.nativeview.NativeAdViewFactory
import io.flutter.embedding.engine.plugins.FlutterPlugin

class PlatformViewPlugin : FlutterPlugin {

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        binding.platformViewRegistry.registerViewFactory("<platform-view-type>", NativeAdViewFactory())
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    }
}
