/*
 * Answers the ad calls that Dart sends on the ad method channel by driving the shared ad SDK
 * singleton and the host activity. Each call reads a position argument, then dispatches on the
 * method name and, for showAd, on a numeric type that selects a reward video, an interstitial or a
 * banner. Among the known methods, only the reward video path replies with a result. It answers
 * once: true when the video completes or the reward verifies, and false on an error or an early
 * close. It also pushes events back to Dart through invokeMethod. Banner views are handed to the
 * activity when viewed and removed through it when closed.
 */
package app.channel

import android.util.Log
import android.view.View
import ad.vivo.VivoAdSdk
import ad.core.AdUnit
import ad.listener.AdListener
import ad.listener.VideoListener
import ad.model.AdType
import com.chenglie.loverfather.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class AdPlugin(private val activity: MainActivity) : BasePlugin("plugin.flutter/ad") {

    private val adSdk = VivoAdSdk.instance

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // The base call only logs the method and arguments; the dispatch happens below.
        super.onMethodCall(call, result)
        println("call.argument = " + call.arguments)
        // A missing position argument becomes an empty string, so every branch below receives a
        // non-null position.
        val position: String = call.argument<String>("position") ?: ""
        when (call.method) {
            "cacheAd" -> {
                Log.e("cacheAd", "开始缓存")
                // Caching is done by asking the SDK for the splash ad at this position against the
                // activity, and no reply is sent to Dart.
                adSdk.showSplashAd(activity, position)
            }
            "removeAd" -> {
                activity.removeAdView()
            }
            // 显示广告
            "showAd" -> {
                // A missing type is null, which matches no branch and falls through to the empty
                // else.
                val type = call.argument<Int>("type")
                when (type) {
                    AdType.REWARD.value -> {
                        // A MethodChannel result may be answered only once, and several listener
                        // callbacks can fire for one video, so replied drops every answer after
                        // the first. For example, if onVideoComplete answers true and onVideoClose
                        // follows, the close's false is ignored.
                        var replied = false
                        fun complete(value: Boolean) {
                            if (!replied) {
                                result.success(value)
                            }
                            replied = true
                        }
                        adSdk.loadRewardVideo(activity, position, object : VideoListener {
                            override fun onVideoError(errorMessage: String?) {
                                complete(false)
                                // After the false reply, Dart is also told about the failure
                                // through a separate onAdFailed call on the channel.
                                invokeMethod("onAdFailed")
                            }

                            override fun onVideoStart() {
                                // Starting playback decides nothing: completion or reward verify
                                // answers true, an error or an early close false.
                            }

                            override fun onVideoPause() {
                                super.onVideoPause()
                            }

                            override fun onVideoComplete() {
                                complete(true)
                            }

                            override fun onRewardVerify(data: Any?) {
                                complete(true)
                            }

                            override fun onVideoClose() {
                                // Closed before completion or reward verify: no reward.
                                complete(false)
                            }

                            override fun onMute(mute: Boolean) {
                                // A mute change is reported to Dart as a rewardAdEvent map. The
                                // map carries the original call's scene and power arguments, with
                                // the mute flag as a string.
                                invokeMethod(
                                    "rewardAdEvent",
                                    mapOf(
                                        "Um_Key_Scene" to call.argument<Any>("scene"),
                                        "Um_Key_Is_Cache" to mute.toString(),
                                        "Um_Key_Power" to call.argument<Any>("power")
                                    )
                                )
                            }
                        })
                    }
                    2 -> {
                        // The width arrives as a Double and is truncated by toInt, so 320.7
                        // becomes 320; a missing width falls back to 0.
                        val width: Number = call.argument<Double>("width") ?: 0f
                        adSdk.loadInterstitialAd(activity, position, width.toInt(), object : AdUnit() {})

                    }
                    AdType.BANNER.value -> {
                        adSdk.loadBannerAd(activity, position, object: AdListener {
                            override fun onAdFailed(message: String?) {
                                super.onAdFailed(message)
                            }

                            override fun onAdError(code: Int, msg: String?) {
                                super.onAdError(code, msg)
                            }

                            override fun onAdViewed(ad: View?) {
                                // The delivered banner view is passed to the activity's
                                // showFeedAd; onAdClosed later removes it with removeAdView.
                                activity.showFeedAd(ad)
                            }

                            override fun onAdClicked() {
                                super.onAdClicked()
                            }

                            override fun onAdClosed() {
                                activity.removeAdView()
                            }

                            override fun onAdShow() {
                                super.onAdShow()
                            }
                        })
                    }
                    else -> {
                    }
                }
            }
            else -> result.notImplemented()
        }
    }

}
