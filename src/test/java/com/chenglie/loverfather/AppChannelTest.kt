/*
 * Drives the app channel and the login flow through Host as the Dart side would, and checks the
 * visible outcomes: toasts, dialogs, started activities, the finishing state and the query of the
 * next ad request.
 */
package com.chenglie.loverfather

import android.content.Intent
import android.provider.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppChannelTest {
    private val host = Host()

    @After
    fun close() = host.close()

    @Test
    fun loginAtStartToastsItsSuccessAndTheRealNameResult() {
        // The login started in MainActivity.onCreate waits for this press.
        host.press("登录")
        assertTrue(ShadowToast.showedToast("登录成功"))
        assertTrue(ShadowToast.showedToast("实名制成功"))
    }

    @Test
    fun cancelledLoginShowsNoToast() {
        host.press("取消")
        assertNull(host.dialog())
        assertEquals(0, ShadowToast.shownToastCount())
    }

    @Test
    fun umengCallsAnswerOrReturn() {
        // Only the key set is checked, not the values.
        val info = host.call(APP, "getDeviceInfo").value as Map<*, *>
        assertEquals(setOf("imei", "androidId", "oaid", "idfa", "mac"), info.keys)
        assertTrue(host.call(APP, "getDeviceId").value is String)
        // These calls must send no answer at all, so text stays null.
        assertNull(host.call(APP, "reportError", mapOf("stack" to "at main()", "type" to "dart")).text)
        assertNull(host.call(APP, "onKillProcess").text)
    }

    @Test
    fun loginSuccessPutsUserIdAndChannelIntoTheNextAdRequest() {
        host.call(APP, "loginSuccess", "u42")
        host.call(AD, "showAd", mapOf("type" to 3, "position" to "banner"))
        // Waited for because the ad request runs off the main thread; the channel is checked once
        // userId has arrived.
        host.waitFor { host.server.lastQuery["userId"] == "u42" }
        assertEquals("vivo", host.server.lastQuery["channel"])
    }

    @Test
    fun backPressedFinishesOnlyOnConfirm() {
        // The same call twice: the first dialog is dismissed and the activity stays, the second is
        // confirmed and it finishes.
        host.call(APP, "onBackPressed")
        host.press("取消")
        assertFalse(host.activity.isFinishing)
        host.call(APP, "onBackPressed")
        host.press("退出")
        assertTrue(host.activity.isFinishing)
    }

    @Test
    fun installApkOpensTheInstallerForOwnFilesAndSettingsOtherwise() {
        val apk = File(host.app.cacheDir, "a.apk").apply { writeText("apk") }
        // Grants the permission to install unknown apps, which the first case relies on.
        shadowOf(host.app.packageManager).setCanRequestPackageInstalls(true)
        assertEquals("success true", host.call(APP, "installApk", apk.path).text)
        val install = shadowOf(host.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        // The file under cacheDir is shared through the app's file provider as a content URI, not
        // as a file path.
        assertEquals("content://com.chenglie.loverfather.vivo.fileprovider/cache/a.apk", install.dataString)
        assertEquals("application/vnd.android.package-archive", install.type)
        // A file outside the app's cache gives false and sends the user to the unknown-sources
        // settings for this package instead.
        assertEquals("success false", host.call(APP, "installApk", "/elsewhere/a.apk").text)
        val settings = shadowOf(host.app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.action)
        assertEquals("package:com.chenglie.loverfather.vivo", settings.dataString)
    }
}
