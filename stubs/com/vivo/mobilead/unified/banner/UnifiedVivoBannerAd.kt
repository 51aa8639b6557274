// Stand-in for the vivo ad SDK's banner ad (see base/AdParams.kt): it shows with a close control.
package com.vivo.mobilead.unified.banner

import android.app.Activity
import android.view.View
import com.vivo.mobilead.unified.base.AdParams
import com.vivo.mobilead.unified.base.VivoAdError
import com.vivo.mobilead.unified.base.adView
import com.vivo.mobilead.unified.base.load

interface UnifiedVivoBannerAdListener {
    fun onAdReady(adView: View)
    fun onAdFailed(vivoAdError: VivoAdError)
    fun onAdClick()
    fun onAdShow()
    fun onAdClose()
}

class UnifiedVivoBannerAd(
    private val activity: Activity,
    private val params: AdParams,
    private val listener: UnifiedVivoBannerAdListener
) {
    fun loadAd() = load(params, listener::onAdFailed) {
        val view = adView(activity, params, "关闭", listener::onAdClose)
        view.setOnClickListener { listener.onAdClick() }
        listener.onAdReady(view)
        listener.onAdShow()
    }
}
