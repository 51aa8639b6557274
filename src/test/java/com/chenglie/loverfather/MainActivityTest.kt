/*
 * Checks that every plugin registered in configureFlutterEngine answers: the app channel, the
 * screen channel, a reward ad with no sources that replies false, and an unknown method.
 */
package com.chenglie.loverfather

import app.screen.ScreenApiSetup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val host = Host()

    @After
    fun close() = host.close()

    @Test
    fun answersOnEachChannelThroughTheRegisteredPlugins() {
        assertEquals("success vivo", host.call(APP, "getChannel").text)
        assertEquals("success false", host.call(ScreenApiSetup.CHANNEL, "isEnabled").text)
        val reward = host.call(AD, "showAd", mapOf("type" to 1, "position" to "none"))
        // The reward replies only after its ad request, so it is waited for.
        host.waitFor { reward.text != null }
        assertEquals("success false", reward.text)
        assertEquals("notImplemented", host.call(APP, "noSuchMethod").text)
    }
}
