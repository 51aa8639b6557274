/*
 * Checks the screen channel end to end: toggle sets and clears FLAG_SECURE on the activity's
 * window, isEnabled reports it, and failures come back as channel errors.
 */
package com.chenglie.loverfather

import android.view.WindowManager.LayoutParams.FLAG_SECURE
import app.screen.ScreenApiSetup.CHANNEL
import app.screen.ScreenSecurePlugin
import io.flutter.embedding.engine.FlutterEngine
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenApiTest {
    private val host = Host()

    @After
    fun close() = host.close()

    @Test
    fun toggleSetsAndClearsFlagSecure() {
        fun flag() = host.activity.window.attributes.flags and FLAG_SECURE
        host.call(CHANNEL, "toggle", mapOf("enable" to true))
        assertEquals(FLAG_SECURE, flag())
        assertEquals("success true", host.call(CHANNEL, "isEnabled").text)
        host.call(CHANNEL, "toggle", mapOf("enable" to false))
        assertEquals(0, flag())
        assertEquals("success false", host.call(CHANNEL, "isEnabled").text)
        // A toggle without enable reaches the api with null, and its NullPointerException is
        // answered as an error named after the exception's class.
        assertTrue(host.call(CHANNEL, "toggle", emptyMap<String, Any>()).text!!.startsWith("error NullPointerException"))
    }

    @Test
    fun answersAnErrorWithNoActivityAttached() {
        // A bare engine with no activity attached, so the plugin must answer NoActivityException.
        val engine = FlutterEngine(host.app).apply { plugins.add(ScreenSecurePlugin()) }
        val reply = Reply()
        engine.send(CHANNEL, "isEnabled", null, reply)
        assertEquals("error NoActivityException No activity is attached", reply.text)
    }
}
