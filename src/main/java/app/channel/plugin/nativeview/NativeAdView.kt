/*
 * Flutter platform view that starts an interstitial ad load as soon as it is constructed and
 * displays a view inflated from feed_ad_layout. That view is inflated on the first getView call
 * and the same one is reused afterwards.
 */
package app.channel.plugin.nativeview

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import ad.vivo.VivoAdSdk
import ad.core.AdUnit
import com.chenglie.loverfather.vivo.R
import io.flutter.plugin.platform.PlatformView

/// FLutter NativeView 的实现类
class NativeAdView(private val context: Context, viewId: Int, val params: Map<*, Any?>?) :
    PlatformView {

    init {
        Log.e("AdNativeView:$context", "init:$params")
        loadAd()
    }

    private val adViewLazy = lazy {
        View.inflate(context, R.layout.feed_ad_layout, null) as ViewGroup
    }
    val rootView get() = adViewLazy.value
    private val progressBarLazy = lazy {
        rootView.findViewById<View>(R.id.progress_bar)
    }

    override fun dispose() {
        Log.e("AdNativeView", "dispose")

    }

    override fun getView(): View {
        Log.e("AdNativeView", "getView$params")
        return rootView
    }

    fun loadAd() {
        // params must be non-null and must hold codeId as a String. width and height, when
        // present, must be Doubles, and the context must be an Activity, or the casts throw. A
        // width of 320.0 reaches the SDK as 320.
        val params = params!!
        val width: Double = (params["width"] ?: 0.0) as Double
        val height = (params["height"] ?: 0.0) as Double
        val codeId = params["codeId"] as String
        val activity = context as Activity
        VivoAdSdk.getInstance().loadInterstitialAd(activity, codeId,width.toInt(),object : AdUnit(){

        })
    }
}
