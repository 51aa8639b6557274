/*
 * Hosts the Flutter UI and the native ad surfaces. onCreate lays a bottom banner frame over the
 * content, wraps it in an AdContainer and starts login, while configureFlutterEngine registers the
 * plugins that answer Dart calls. The remaining methods place or clear ad views in that container
 * and start the splash.
 */
package com.chenglie.loverfather

import ad.vivo.VivoAdSdk
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import app.channel.AdPlugin
import app.channel.AppPlugin
import app.channel.PlatformViewPlugin
import app.channel.login.VivoLoginPlatform
import app.channel.plugin.container.AdContainer
import app.screen.ScreenSecurePlugin
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine

class MainActivity : FlutterActivity() {

    /**
     * The banner's place, at the bottom of the screen.
     */
    private lateinit var adContainer: AdContainer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bannerFrame = FrameLayout(this)
        // Added after super.onCreate, so the frame sits above the Flutter content, anchored at the
        // bottom, as wide as the screen and only as tall as its content.
        addContentView(bannerFrame, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM))
        adContainer = AdContainer(this, bannerFrame)
        // The login result is only logged.
        VivoLoginPlatform.getInstance().login(this) { Log.d("MainActivity", "login: $it") }
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(AdPlugin(this))
        flutterEngine.plugins.add(AppPlugin(this))
        flutterEngine.plugins.add(PlatformViewPlugin())
        flutterEngine.plugins.add(ScreenSecurePlugin())
    }

    fun showFeedAd(ad: View?) {
        // A null view leaves the container as it is.
        ad?.let { adContainer.addAdView(it) }
    }

    fun removeAdView() {
        adContainer.clearContainer()
    }

    fun startSplashAd(position: String) {
        VivoAdSdk.instance.showSplashAd(this, position)
    }
}
