// Stand-in for the vivo ad SDK's reward video (see base/AdParams.kt): once loaded, showing it plays
// it through at once: start, completion, reward verify, close.
package com.vivo.mobilead.unified.reward

import android.app.Activity
import com.vivo.mobilead.unified.base.AdParams
import com.vivo.mobilead.unified.base.VivoAdError
import com.vivo.mobilead.unified.base.load
import com.vivo.mobilead.unified.base.mainHandler

/**
 * showAd here ignores its activity argument, while the vivo SDK plays the video over the activity
 * it is given.
 */
interface UnifiedVivoRewardVideoAdListener {
    fun onAdReady()
    fun onAdFailed(vivoAdError: VivoAdError)
    fun onVideoStart()
    fun onVideoCompletion()
    fun onVideoError(vivoAdError: VivoAdError)
    fun onRewardVerify()
    fun onAdClose()
}

class UnifiedVivoRewardVideoAd(
    private val activity: Activity,
    private val params: AdParams,
    private val listener: UnifiedVivoRewardVideoAdListener
) {
    private var loaded = false

    fun loadAd() = load(params, listener::onAdFailed) {
        loaded = true
        listener.onAdReady()
    }

    fun showAd(activity: Activity) {
        mainHandler.post {
            if (!loaded) return@post listener.onVideoError(VivoAdError(40300, "video not loaded"))
            loaded = false
            listener.onVideoStart()
            listener.onVideoCompletion()
            listener.onRewardVerify()
            listener.onAdClose()
        }
    }
}
