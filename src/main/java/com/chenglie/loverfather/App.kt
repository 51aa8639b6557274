/*
 * Sets the program up at process start: onCreate initializes the vivo login SDK, points AdApi at
 * the configured ad server, then initializes the ad SDK from string resources.
 */
package com.chenglie.loverfather

import ad.network.AdApi
import ad.vivo.VivoAdSdk
import android.app.Application
import app.channel.login.VivoLoginPlatform
import com.chenglie.loverfather.vivo.R

class App : Application() {

    /**
     * The channel this build is for, from its settings.
     */
    val channel: String get() = getString(R.string.channel)

    override fun onCreate() {
        super.onCreate()
        VivoLoginPlatform.getInstance().initSdk(this)
        AdApi.instance.serverUrl = getString(R.string.ad_server_url)
        VivoAdSdk.instance.initSdk(getString(R.string.ad_source_id), getString(R.string.ad_app_id), this) {}
    }
}
