/*
 * Holds a view group that shows at most one ad view, replacing whatever it held before.
 */
package app.channel.plugin.container

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout

class AdContainer(val activity: Activity, val container: ViewGroup) {
    fun clearContainer() {
        container.removeAllViews()
    }

    fun addAdView(ad: Any) {
        // Anything that is not a View is ignored, and the current content stays.
        val view = ad as? View ?: return
        container.removeAllViews()
        // The FrameLayout params carry centre gravity, which takes effect when the container is a
        // FrameLayout.
        container.addView(
            view, FrameLayout.LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT,
                Gravity.CENTER
            )
        )
    }
}
