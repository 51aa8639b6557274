/*
 * Defines the interface apps use to initialise an ad network and load banner, reward and splash
 * ads. Only getAdManager must be implemented. The load methods fetch through the AdManager it
 * returns and adapt the result to the caller's listener, and the remaining methods are no-op
 * defaults.
 */
package ad.core

import ad.core.dispatch.AdManager
import ad.core.dispatch.InterstitialAd
import ad.listener.AdListener
import ad.listener.FullScreenListener
import ad.listener.VideoListener
import ad.network.NetworkClient
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import java.io.UnsupportedEncodingException

interface AdProvider {

    fun getAdManager(activity: Activity): AdManager

    /**
     * The default only hands sourceId to the shared NetworkClient instance.
     */
    fun initSdk(sourceId: String, appId: String, context: Context, call: (Boolean) -> Unit) {
        NetworkClient.instance.setSourceId(sourceId)
    }

    fun setExtras(map: Map<String, String>) {}

    fun prepare(activity: Activity, codeId: String) {}

    fun release(activity: Activity) {}

    @Throws(UnsupportedEncodingException::class)
    fun loadBanner(activity: Activity, codeId: String, listener: AdListener) {
        // A null ad reaches onAdFailed only; a failed load reports no view.
        getAdManager(activity).loadBanner(codeId) { ad ->
            if (ad == null) {
                listener.onAdFailed("empty")
                return@loadBanner
            }
            ad.setBannerListener(listener)
            listener.onAdViewed(ad.getBannerView())
        }
    }

    @Throws(UnsupportedEncodingException::class)
    fun loadReward(activity: Activity, codeId: String, listener: VideoListener) {
        // isCache is true when AdManager answered from its cached instance, and it becomes the
        // preload flag before show.
        getAdManager(activity).loadReward(codeId) { ad, isCache ->
            if (ad == null) {
                // A null ad is reported as an error; the ?. call below then skips show.
                listener.onVideoError("empty")
            }
            if (ad is InterstitialAd) {
                ad.setPreload(isCache)
                ad.setInteractionListener(listener)
            }
            ad?.show()
        }
    }

    @Throws(UnsupportedEncodingException::class)
    fun loadSplash(activity: Activity, codeId: String, container: ViewGroup, listener: FullScreenListener) {
        getAdManager(activity).loadSplash(codeId) { ad ->
            if (ad == null) {
                listener.onAdError(100, "")
            } else {
                // No show call follows; the splash implementation is given the container to place
                // its own view into.
                ad.setContainer(container)
                ad.setAdListener(listener)
            }
        }
    }

}
