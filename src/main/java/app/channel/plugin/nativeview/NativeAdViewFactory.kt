/*
 * Creates a NativeAdView for each Flutter platform view request and decodes the creation arguments
 * with the standard message codec.
 */
package app.channel.plugin.nativeview

import android.content.Context
import android.util.Log
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class NativeAdViewFactory() : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        Log.e("NativeViewFactory", "viewId=$viewId, args=$args")
        // Arguments that are not a Map become null, which makes the NativeAdView constructor throw
        // when it loads the ad.
        return NativeAdView(context, viewId, args as? Map<*, Any?>)
    }
}
