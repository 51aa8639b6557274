/*
 * Adapts the vivo SDK's unified banner to the BannerAd contract: each loadAd starts a fresh SDK
 * load for codeId, its callbacks are relayed to whichever AdListener is set at that moment, and
 * the loaded view is kept for isReady and getBannerView.
 */
package ad.vivo

import ad.core.dispatch.BannerAd
import ad.listener.AdListener
import android.app.Activity
import android.view.View
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener
import com.vivo.mobilead.unified.base.AdParams
import com.vivo.mobilead.unified.base.VivoAdError

/**
 * Banner ad backed by the vivo SDK: its load is onAdViewed, its failure onAdError.
 */
class BannerAdWrapper(
    private val context: Activity,
    private val codeId: String
) : BannerAd {

    /**
     * Null until setBannerListener is called, and any callback that arrives before then is
     * dropped.
     */
    private var listener: AdListener? = null
    private var bannerView: View? = null

    /**
     * Becomes true with the first view delivered and is never reset.
     */
    override fun isReady(): Boolean = bannerView != null

    /**
     * autoShow is not read here, and each call builds a new SDK banner object with its own
     * callback.
     */
    override fun loadAd(autoShow: Boolean) {
        UnifiedVivoBannerAd(context, AdParams.Builder(codeId).build(), object : UnifiedVivoBannerAdListener {
            override fun onAdReady(adView: View) {
                // Stored before notifying, so a listener may call getBannerView from inside
                // onAdViewed.
                bannerView = adView
                listener?.onAdViewed(adView)
            }

            override fun onAdFailed(vivoAdError: VivoAdError) {
                listener?.onAdError(vivoAdError.code, vivoAdError.msg)
            }

            override fun onAdClick() {
                listener?.onAdClicked()
            }

            override fun onAdShow() {
                listener?.onAdShow()
            }

            override fun onAdClose() {
                listener?.onAdClosed()
            }
        }).loadAd()
    }

    /**
     * The view is shown by whoever takes it from getBannerView.
     */
    override fun show() {}

    /**
     * Throws NullPointerException until a load has delivered a view, so callers check isReady
     * first.
     */
    override fun getBannerView(): View = bannerView!!

    override fun setBannerListener(listener: AdListener) {
        this.listener = listener
    }
}
