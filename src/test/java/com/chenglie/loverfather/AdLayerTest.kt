/*
 * Checks how AdManager picks a banner source for a position from the ads file Host serves: falling
 * back after a failed source, skipping foreign or unknown entries, giving null when nothing loads
 * or the server is down, and the query each request carries.
 */
package com.chenglie.loverfather

import ad.core.dispatch.BannerAd
import ad.listener.AdListener
import ad.vivo.VivoAdSdk
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** AdManager over VivoAdFactory, as VivoAdSdk joins them, against the ad-config server stand-in. */
@RunWith(RobolectricTestRunner::class)
class AdLayerTest {
    private val host = Host()
    /**
     * Taken from VivoAdSdk for the host's activity, so it is the same AdManager the app uses
     * there.
     */
    private val manager = VivoAdSdk.instance.getAdManager(host.activity)

    @After
    fun close() = host.close()

    /**
     * Waits until loadBanner answers, pumping the main looper through Host.waitFor; done is needed
     * because null is a valid answer.
     */
    private fun banner(position: String): BannerAd? {
        var done = false
        var banner: BannerAd? = null
        manager.loadBanner(position) {
            banner = it
            done = true
        }
        host.waitFor { done }
        return banner
    }

    @Test
    fun fallsBackToTheNextSourceAfterAFailedLoad() {
        assertNotNull(banner("banner"))
    }

    @Test
    fun skipsAnotherAdvertiserAndAnUnknownType() {
        assertNotNull(banner("mixed"))
    }

    @Test
    fun noSourcesGiveNullAndOnlyAFailure() {
        assertNull(banner("nowhere"))
        val events = mutableListOf<String>()
        VivoAdSdk.instance.loadBannerAd(host.activity, "nowhere", object : AdListener {
            override fun onAdFailed(message: String?) {
                events += "failed"
            }

            override fun onAdViewed(ad: View?) {
                events += "viewed"
            }
        })
        host.waitFor { events.isNotEmpty() }
        assertEquals(listOf("failed"), events)
        // Once the server is stopped the request fails, so even a position that loaded before must
        // give null.
        host.server.stop()
        assertNull(banner("banner"))
    }

    @Test
    fun requestCarriesSourceIdPositionAndExtras() {
        VivoAdSdk.instance.setExtras(mapOf("userId" to "u 1"))
        // The space, slash and ampersand must pass through encoding and come back whole in the
        // query.
        banner("p/1 &x")
        assertEquals(mapOf("positionId" to "p/1 &x", "sourceId" to "vivo", "userId" to "u 1"), host.server.lastQuery)
    }
}
