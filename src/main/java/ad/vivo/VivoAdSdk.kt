/*
 * Serves as the vivo AdProvider and offers entry points for the splash, reward, banner and
 * interstitial ads. Banner and reward loading are delegated to loadBanner and loadReward, the
 * splash gets a temporary full-screen container of its own, and the interstitial is shown directly
 * from the SDK's ready callback. Per-activity AdManagers and the shared NetworkClient extras are
 * its only state.
 */
package ad.vivo

import ad.core.AdProvider
import ad.core.AdUnit
import ad.core.dispatch.AdManager
import ad.listener.AdListener
import ad.listener.FullScreenListener
import ad.listener.VideoListener
import ad.network.NetworkClient
import android.app.Activity
import android.util.Log
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.vivo.mobilead.unified.base.AdParams
import com.vivo.mobilead.unified.base.VivoAdError
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener
import java.util.WeakHashMap

/**
 * The AdProvider for vivo. Each activity keeps one AdManager, so its state lasts between loads.
 */
class VivoAdSdk private constructor() : AdProvider {

    companion object {
        /**
         * Exposed as a static field and through getInstance, so Java callers reach the same
         * object.
         */
        @JvmField
        val instance = VivoAdSdk()

        fun getInstance() = instance
    }

    /**
     * Keyed weakly by activity, so an entry is not kept alive by the map's key alone.
     */
    private val managers = WeakHashMap<Activity, AdManager>()

    /**
     * The first call for an activity creates its manager with a new VivoAdFactory; later calls
     * return that same manager.
     */
    override fun getAdManager(activity: Activity): AdManager =
        managers.getOrPut(activity) { AdManager(activity, VivoAdFactory()) }

    override fun setExtras(map: Map<String, String>) {
        // NetworkClient is a single shared instance, so these extras go into every later ad
        // request, whichever activity makes it.
        NetworkClient.instance.setExtras(map)
    }

    /**
     * The splash is shown in a full-screen container over the activity, which is taken away again
     * on skip, dismiss or error.
     */
    fun showSplashAd(activity: Activity, position: String) {
        val container = FrameLayout(activity)
        // Added on top of the existing content at full size, so the splash covers the activity.
        activity.addContentView(container, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // Does nothing once the container has no parent, so several close events in a row do no
        // harm.
        fun close() {
            (container.parent as? ViewGroup)?.removeView(container)
        }
        // Only error, skip and dismiss remove the container; show and click keep their empty
        // defaults.
        loadSplash(activity, position, container, object : FullScreenListener {
            override fun onAdError(code: Int, msg: String) = close()
            override fun onAdSkip() = close()
            override fun onAdDismiss() = close()
        })
    }

    fun loadRewardVideo(activity: Activity, position: String, listener: VideoListener) {
        loadReward(activity, position, listener)
    }

    fun loadBannerAd(activity: Activity, position: String, listener: AdListener) {
        loadBanner(activity, position, listener)
    }

    /**
     * Shows the interstitial ad of codeId as soon as it is ready.
     */
    fun loadInterstitialAd(activity: Activity, codeId: String, width: Int, unit: AdUnit) {
        // Declared first so the callback can refer to the ad before the constructor returns.
        lateinit var ad: UnifiedVivoInterstitialAd
        ad = UnifiedVivoInterstitialAd(activity, AdParams.Builder(codeId).build(), object : UnifiedVivoInterstitialAdListener {
            override fun onAdReady() = ad.showAd()
            // A failure is only logged, and the caller hears nothing of it.
            override fun onAdFailed(vivoAdError: VivoAdError) {
                Log.d("VivoAdSdk", "interstitial failed: " + vivoAdError.msg)
            }
        })
        // Called after ad is assigned, so onAdReady always finds it initialized.
        ad.loadAd()
    }
}
