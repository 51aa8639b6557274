// Stand-in for the Flutter embedding's platform views, which no registry serves.
package io.flutter.plugin.platform

import android.content.Context
import android.view.View
import io.flutter.plugin.common.StandardMessageCodec

interface PlatformView {
    fun getView(): View
    fun dispose()
}

abstract class PlatformViewFactory(val createArgsCodec: StandardMessageCodec) {
    abstract fun create(context: Context, viewId: Int, args: Any?): PlatformView
}

class PlatformViewRegistry {
    val factories = HashMap<String, PlatformViewFactory>()

    /** False when the type is taken already; the first factory stays. */
    fun registerViewFactory(viewTypeId: String, factory: PlatformViewFactory): Boolean =
        factories.putIfAbsent(viewTypeId, factory) == null
}
