// Stand-in for the vivo ad SDK's splash ad (see base/AdParams.kt): it shows with a skip control
// and reports time-over after five seconds unless skipped.
package com.vivo.mobilead.unified.splash

import android.app.Activity
import android.view.View
import com.vivo.mobilead.unified.base.AdParams
import com.vivo.mobilead.unified.base.VivoAdError
import com.vivo.mobilead.unified.base.adView
import com.vivo.mobilead.unified.base.load
import com.vivo.mobilead.unified.base.mainHandler

interface UnifiedVivoSplashAdListener {
    fun onAdFailed(vivoAdError: VivoAdError)
    fun onAdReady(adView: View)
    fun onAdShow()
    fun onAdClick()
    fun onAdSkip()
    fun onAdTimeOver()
}

class UnifiedVivoSplashAd(
    private val activity: Activity,
    private val listener: UnifiedVivoSplashAdListener,
    private val params: AdParams
) {
    private val timeOver = Runnable { listener.onAdTimeOver() }

    fun loadAd() = load(params, listener::onAdFailed) {
        val view = adView(activity, params, "跳过") {
            mainHandler.removeCallbacks(timeOver)
            listener.onAdSkip()
        }
        view.setOnClickListener { listener.onAdClick() }
        listener.onAdReady(view)
        listener.onAdShow()
        mainHandler.postDelayed(timeOver, 5000)
    }
}
