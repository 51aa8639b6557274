// Stand-in for the vivo ad SDK's interstitial ad (see base/AdParams.kt): it shows in a dialog with
// a close control.
package com.vivo.mobilead.unified.interstitial

import android.app.Activity
import android.app.Dialog
import com.vivo.mobilead.unified.base.AdParams
import com.vivo.mobilead.unified.base.VivoAdError
import com.vivo.mobilead.unified.base.adView
import com.vivo.mobilead.unified.base.load

interface UnifiedVivoInterstitialAdListener {
    fun onAdReady()
    fun onAdFailed(vivoAdError: VivoAdError)
}

class UnifiedVivoInterstitialAd(
    private val activity: Activity,
    private val params: AdParams,
    private val listener: UnifiedVivoInterstitialAdListener
) {
    fun loadAd() = load(params, listener::onAdFailed, listener::onAdReady)

    fun showAd() {
        val dialog = Dialog(activity)
        dialog.setContentView(adView(activity, params, "关闭") { dialog.dismiss() })
        dialog.show()
    }
}
