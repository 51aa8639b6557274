package com.chenglie.loverfather

import adconfig.AdConfigServer
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chenglie.loverfather.vivo.R
import io.flutter.plugin.common.MethodChannel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

const val AD = "plugin.flutter/ad"
const val APP = "plugin.flutter/app"

/**
 * Starts the program as Android does, App and then MainActivity, with the ad-config server
 * stand-in serving ads, and plays the Dart side against it.
 */
class Host(ads: File = File("src/test/resources/ads.json")) {
    val app = RuntimeEnvironment.getApplication() as App
    /**
     * Serves at the same URL App gave AdApi, so ad requests reach it.
     */
    val server = AdConfigServer(ads, app.getString(R.string.ad_server_url))
    /**
     * setup takes the activity through start to visible, so its plugins are already registered.
     */
    val activity: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val engine get() = activity.flutterEngine!!

    fun call(channel: String, method: String, arguments: Any? = null, reply: Reply = Reply()): Reply {
        engine.send(channel, method, arguments, reply)
        // Pumping runs the plugin's main-thread work; a plugin that answers later needs waitFor.
        pump()
        return reply
    }

    /** Runs the main thread's work until condition holds, for five seconds at the most. */
    fun waitFor(condition: () -> Boolean) {
        // E.g. a condition still false after 5000 ms fails with "timed out".
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // The sleep gives background requests time to finish before the looper runs their
            // callbacks.
            Thread.sleep(10)
            pump()
        }
    }

    fun pump() = shadowOf(Looper.getMainLooper()).idle()

    /** The dialog that shows, if any. */
    fun dialog(): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    fun texts(root: View? = activity.window.decorView): List<String> = views(root).filterIsInstance<TextView>()
        .filter { it.isShown }.map { it.text.toString() }.toList()

    /** Clicks the view with this text, in the dialog that shows first, then in the activity. */
    fun press(text: String) {
        (views(dialog()) + views(activity.window.decorView))
            .first { it is TextView && it.text.toString() == text }.performClick()
        // A click may queue work on the main thread, so that work is run before returning.
        pump()
    }

    private fun views(root: View?): Sequence<View> = sequence {
        // A null root, e.g. no dialog showing, gives no views.
        if (root == null) return@sequence
        yield(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) yieldAll(views(root.getChildAt(i)))
    }

    fun close() = server.stop()
}

/** One call's reply as the Dart side sees it; a plugin may answer later, or never. */
class Reply(private val onAnswer: (String) -> Unit = {}) : MethodChannel.Result {
    var text: String? = null
    var value: Any? = null

    override fun success(result: Any?) {
        value = result
        answer("success $result")
    }

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) = answer("error $errorCode $errorMessage")

    override fun notImplemented() = answer("notImplemented")

    // Every kind of answer passes through here, so text also records errors and notImplemented.
    private fun answer(text: String) {
        this.text = text
        onAnswer(text)
    }
}
