/*
 * Checks each ad type through the ad channel and the platform view, with Host serving the ads
 * file: the splash over the activity, the reward's reply and event, the interstitial in a dialog,
 * the banner in the bottom container, and the feed layout.
 */
package com.chenglie.loverfather

import ad.model.AdType
import android.view.View
import com.chenglie.loverfather.vivo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VivoAdsTest {
    private val host = Host()
    /**
     * The calls the native side made back to Dart on the engine's messenger, in order.
     */
    private val invoked = host.engine.binaryMessenger.invoked

    @After
    fun close() = host.close()

    @Test
    fun splashShowsOverTheActivityAndGoesOnSkipOrTimeOver() {
        host.call(AD, "cacheAd", mapOf("position" to "splash"))
        host.waitFor { "AD splash-1" in host.texts() }
        host.press("跳过")
        assertFalse("AD splash-1" in host.texts())
        // prepareForInit on the app channel brings up the same splash position a second time.
        host.call(APP, "prepareForInit", "splash")
        host.waitFor { "AD splash-1" in host.texts() }
        // Advances the main looper by five seconds, so the splash must end on its own time,
        // without a press.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertFalse("AD splash-1" in host.texts())
    }

    @Test
    fun rewardAnswersTrueAfterPlayingThroughAndSendsItsEvent() {
        val arguments = mapOf("type" to AdType.REWARD.value, "position" to "reward", "scene" to "shop", "power" to 5)
        val reply = host.call(AD, "showAd", arguments)
        host.waitFor { reply.text != null }
        assertEquals("success true", reply.text)
        // single also checks that the reward sent exactly one call back, with scene and power
        // taken from the arguments.
        assertEquals("rewardAdEvent {Um_Key_Scene=shop, Um_Key_Is_Cache=false, Um_Key_Power=5}",
            invoked.single().second.toString())
    }

    @Test
    fun rewardAnswersFalseAndOnAdFailedWhenNoSourceLoads() {
        val reply = host.call(AD, "showAd", mapOf("type" to AdType.REWARD.value, "position" to "reward-empty"))
        host.waitFor { reply.text != null }
        assertEquals("success false", reply.text)
        // A failed reward still answers success, with false, and sends only onAdFailed back.
        assertEquals("onAdFailed", invoked.single().second.method)
    }

    @Test
    fun interstitialShowsForTheCodeId() {
        // Type 2, which AdType leaves out, is the interstitial; it is shown in a dialog.
        host.call(AD, "showAd", mapOf("type" to 2, "position" to "inter-1", "width" to 300.0))
        host.waitFor { "AD inter-1" in host.texts(host.dialog()) }
    }

    @Test
    fun bannerGoesIntoTheContainerUntilRemoveAdOrItsClose() {
        val banner = mapOf("type" to AdType.BANNER.value, "position" to "banner")
        host.call(AD, "showAd", banner)
        host.waitFor { "AD banner-1" in host.texts() }
        // removeAd clears the container at once, without waiting, and the next showAd loads the
        // banner anew.
        host.call(AD, "removeAd")
        assertFalse("AD banner-1" in host.texts())
        host.call(AD, "showAd", banner)
        host.waitFor { "AD banner-1" in host.texts() }
        host.press("关闭")
        assertFalse("AD banner-1" in host.texts())
    }

    @Test
    fun platformViewGivesTheFeedLayoutAndLoadsTheInterstitial() {
        // The view comes with a progress bar while the interstitial for codeId loads and then
        // shows in a dialog.
        val view = host.engine.createView("<platform-view-type>", 1, mapOf("codeId" to "native-1", "width" to 300.0))
        assertNotNull(view.findViewById<View>(R.id.progress_bar))
        host.waitFor { "AD native-1" in host.texts(host.dialog()) }
    }
}
