/*
 * Serves app-level calls from Dart on the app method channel: device identifiers, starting the
 * splash, back handling, crash and analytics reporting, APK installs and the channel name. The
 * answers come from SDK helpers that read the context the base class stores when the engine
 * attaches. Unknown methods are answered with notImplemented.
 */
package app.channel

import ad.vivo.VivoAdSdk
import app.channel.plugin.ApkInstaller
import app.channel.login.VivoLoginPlatform
import com.chenglie.loverfather.App
import com.chenglie.loverfather.MainActivity
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.statistics.common.DeviceConfig
import com.umeng.umcrash.UMCrash
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class AppPlugin(private val activity: MainActivity) : BasePlugin("plugin.flutter/app") {

    /**
     * The value is lazy so the lateinit context is read only on first use, after attachment. The
     * cast requires the application context to be App.
     */
    private val channelName: String by lazy { (context as App).channel }
    private val loginPlatform = VivoLoginPlatform()

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        super.onMethodCall(call, result)
        when (call.method) {
            "getDeviceInfo" -> result.success(
                mapOf(
                    "imei" to DeviceConfig.getImeiNew(context),
                    "androidId" to DeviceConfig.getAndroidId(context),
                    "oaid" to DeviceConfig.getOaid(context),
                    "idfa" to DeviceConfig.getIdfa(context),
                    "mac" to DeviceConfig.getMac(context)
                )
            )
            "prepareForInit" -> {
                // Non-string or missing arguments become an empty string before reaching the
                // activity.
                activity.startSplashAd(call.arguments as? String ?: "")
            }
            "getDeviceId" -> result.success(DeviceConfig.getDeviceId(context))
            "onBackPressed" -> {
                // The activity is finished only when the exit confirms and invokes the callback.
                loginPlatform.exit(activity) {
                    activity.finish()
                }
            }
            "onKillProcess" -> {
                MobclickAgent.onKillProcess(context)
            }
            "reportError" -> {
                // Without a stack argument, the call returns early, logging nothing and sending no
                // reply.
                val stackTrace = call.argument<String>("stack") ?: return
                val type = call.argument<String>("type") ?: ""
                UMCrash.generateCustomLog(stackTrace, type)
            }
            "installApk" -> result.success(ApkInstaller.tryInstallApk(context, call.arguments as String))
            "loginSuccess" -> VivoAdSdk.instance
                .setExtras(mapOf("userId" to call.arguments.toString(), "channel" to channelName))
            "getChannel" -> result.success(channelName)
            else -> result.notImplemented()
        }
    }
}
