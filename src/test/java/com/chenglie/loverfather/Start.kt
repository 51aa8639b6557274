package com.chenglie.loverfather

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import java.io.File

/**
 * The start (README): App and MainActivity under Robolectric, the ad-config server stand-in
 * serving the file -Dads, and the Dart side played from the file -Dcalls, one line each:
 *   CHANNEL METHOD [JSON]   a method call, e.g. plugin.flutter/app getChannel
 *   view TYPE [JSON]        creates a platform view of that type with those arguments
 *   press TEXT              clicks the view with that text, in the dialog on screen first
 * {cache} in a line stands for the app's cache folder.
 * It prints each reply, each call invoked back, each toast and dialog, each activity started, and
 * the activity's views.
 * The normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class Start {

    @Test
    fun run() {
        // Fails at once when -Dads is missing, since File rejects a null path.
        val host = Host(File(System.getProperty("ads")))
        // The user has allowed this app to install unknown apps.
        shadowOf(host.app.packageManager).setCanRequestPackageInstalls(true)
        val invoked = host.engine.binaryMessenger.invoked
        var seenInvoked = 0
        var seenToasts = 0
        var seenDialog: View? = null
        var seenScreen = ""
        fun report() {
            // 50 rounds of 10 ms, about half a second, so background requests and their callbacks
            // finish before the report.
            repeat(50) {
                Thread.sleep(10)
                host.pump()
            }
            // Only entries newer than the last report are printed; seenInvoked and seenToasts
            // count what was already shown.
            invoked.drop(seenInvoked).forEach { println("invoked back on ${it.first}: ${it.second}") }
            seenInvoked = invoked.size
            shadowOf(host.app).shownToasts.drop(seenToasts)
                .forEach { println("toast: " + ReflectionHelpers.getField<String>(Shadow.extract(it), "text")) }
            seenToasts = shadowOf(host.app).shownToasts.size
            val dialog = host.dialog()
            // A dialog is printed once, when it first shows or changes.
            if (dialog != null && dialog != seenDialog) println("dialog: " + host.texts(dialog))
            seenDialog = dialog
            // Drains every activity started since the last report; a null ends the sequence.
            generateSequence { shadowOf(host.app).nextStartedActivity }
                .forEach { println("started: ${it.action} ${it.dataString} ${it.type}") }
            val screen = describe(host.activity.findViewById<View>(android.R.id.content)!!) +
                if (host.activity.isFinishing) " (finished)" else ""
            if (screen != seenScreen) println("activity shows: $screen")
            seenScreen = screen
        }
        report()
        // Blank lines and lines starting with # are skipped; i counts only the kept lines and
        // serves as the view id.
        File(System.getProperty("calls")).readLines().filter { it.isNotBlank() && !it.startsWith("#") }.forEachIndexed { i, line ->
            println("> $line")
            // limit 3 keeps the JSON whole, spaces included: "ch m {"a": 1}" splits into ch, m and
            // the JSON.
            val parts = line.replace("{cache}", host.app.cacheDir.path).trim().split(Regex("\\s+"), limit = 3)
            val arguments by lazy { parts.getOrNull(2)?.let { plain(JSONTokener(it).nextValue()) } }
            when (parts[0]) {
                "press" -> host.press(line.trim().substringAfter(" "))
                "view" -> println("view: " + describe(host.engine.createView(parts[1], i, arguments)))
                else -> host.call(parts[0], parts[1], arguments, Reply { println("reply: $it") })
            }
            report()
        }
        host.close()
    }

    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.get(it)) }
        is JSONArray -> List(value.length()) { plain(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }

    private fun describe(view: View): String = view.javaClass.simpleName +
        ((view as? TextView)?.let { " \"${it.text}\"" } ?: "") +
        ((view as? ViewGroup)?.let { group ->
            (0 until group.childCount).joinToString(", ", " [", "]") { describe(group.getChildAt(it)) }
        } ?: "")
}
