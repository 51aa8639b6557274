/*
 * Wraps the vivo unified splash SDK as a SplashAd. loadAd builds a new SDK splash with shared
 * parameters and one listener object. That listener first reports the outcome through the load
 * callback and then, on success, puts the ad view into the container, while display events go to
 * the FullScreenListener. The SDK renders the splash itself, so show does nothing.
 */
package ad.vivo

import ad.core.dispatch.SplashAd
import ad.listener.DataListener
import ad.listener.FullScreenListener
import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.vivo.mobilead.unified.base.AdParams
import com.vivo.mobilead.unified.base.VivoAdError
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener

class VivoSplashAd(
    private val context: Activity,
    private val codeId: String
) : SplashAd {

    private val logTag = "VivoSplashAd"

    private var container: ViewGroup? = null
    private var callback: FullScreenListener? = null
    private var loadCallback: DataListener? = null

    private var shown = false

    /**
     * Built on first load and then reused; the fetch timeout is 3000 ms.
     */
    private val adParams: AdParams by lazy {
        AdParams.Builder(codeId)
            .setFetchTimeout(3000)              // 拉取广告的超时时长
            .setAppTitle("示例游戏")
            .setAppDesc("一个可以玩的动漫")
            .setSplashOrientation(1)
            .build()
    }

    private fun setShown(isShown: Boolean) {
        this.shown = isShown
    }

    /**
     * Always true, so readiness never blocks a caller.
     */
    override fun isReady(): Boolean {
        return true
    }

    override fun setAdListener(listener: FullScreenListener) {
        callback = listener
    }

    override fun loadAd(autoShow: Boolean) {
        // The listener property is initialised during construction, so it is set before any call
        // here can run.
        val splashAd = UnifiedVivoSplashAd(context, listener, adParams)
        splashAd.loadAd()
    }

    override fun setContainer(container: ViewGroup) {
        this.container = container
    }

    override fun setLoadCallback(listener: DataListener) {
        loadCallback = listener
    }

    override fun show() {
        // 没有调用show方法，第三方渲染
    }

    // 监听器
    private val listener = object : UnifiedVivoSplashAdListener {

        override fun onAdFailed(vivoAdError: VivoAdError) {
            Log.d(logTag, "onAdFailed: " + vivoAdError.msg)
            loadCallback?.onError(vivoAdError.code, vivoAdError.msg)
        }

        override fun onAdReady(adView: View) {
            Log.d(logTag, "onAdReady")
            // onData runs before the view is added. In AdManager's chain it reaches AdProvider,
            // which sets the container synchronously, so the container is in place by the next
            // line.
            loadCallback?.onData(adView)

            container?.removeAllViews()
            container?.addView(adView)
        }

        override fun onAdShow() {
            setShown(true)
            Log.d(logTag, "onAdShow")
            callback?.onAdShow()
        }

        override fun onAdClick() {
            Log.d(logTag, "onAdClick")
            callback?.onAdClicked()
        }

        override fun onAdSkip() {
            Log.d(logTag, "onAdSkip")
            setShown(false)
            callback?.onAdSkip()
        }

        override fun onAdTimeOver() {
            Log.d(logTag, "onAdTimeOver")
            setShown(false)
            callback?.onAdDismiss()
        }
    }
}
