/*
 * Reads and changes the secure flag on the window of the activity the plugin has set, throwing
 * NoActivityException when none is set.
 */
package app.screen

import android.app.Activity
import android.view.WindowManager

/**
 * Sets or clears [WindowManager.LayoutParams.FLAG_SECURE] on an activity window.
 */
internal class WindowFlagHelper {
    var activity: Activity? = null

    fun getState(): ScreenMessages.IsEnabledMessage {
        if (activity == null) {
            throw NoActivityException()
        }
        return ScreenMessages.IsEnabledMessage().apply {
            setEnabled(isSecure())
        }
    }

    fun applyFlagSecure(message: ScreenMessages.ToggleMessage) {
        val activity = activity ?: throw NoActivityException()
        // The flags change only when the requested state differs: enabling an already secure
        // window, or disabling an unsecured one, does nothing.
        val isSecurePrevious = isSecure()
        // A null enable value throws here, after the activity check has passed.
        val shouldSecure = message.getEnable()!!

        if (shouldSecure) {
            if (!isSecurePrevious) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        } else if (isSecurePrevious) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    private fun isSecure(): Boolean {
        // FLAG_SECURE is the single bit 0x2000, so flags 0x2100 mask to 0x2000 and report true,
        // while 0x0100 masks to 0 and reports false. Callers check for an activity before calling
        // this.
        return (activity!!.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE) !=
            0
    }
}
