/*
 * Implements the login contract on top of VivoUnionSDK. login registers an AccountCallback and
 * then starts the SDK login. A successful login shows a toast and asks the SDK to fill in
 * real-name info, and handleRealNameResult turns the result code into the caller's Boolean and a
 * message. A cancelled login reports false, and a logout is ignored. exit passes the caller's
 * block to ExitCallback, which runs it only when the user confirms.
 */
package app.channel.login

import android.app.Activity
import android.app.Application
import android.util.Log
import android.widget.Toast
import com.vivo.unionsdk.open.VivoAccountCallback
import com.vivo.unionsdk.open.VivoExitCallback
import com.vivo.unionsdk.open.VivoUnionSDK

class VivoLoginPlatform: ExtendedLoginPlatform {
    companion object {
        private var instance: VivoLoginPlatform? = null
        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun getInstance(): VivoLoginPlatform {
            if (instance == null) {
                instance = VivoLoginPlatform()
            }
            return instance!!
        }


        private fun handleRealNameResult(
            authState: (Boolean) -> Unit,
            context: Activity,
            code: Int
        ) {
            // codes 0 and 1 count as verified, the others are failures
            authState.invoke(code == 0 || code == 1)
            // The callback has already run before any message appears. For example, code 2 gives
            // false and a failure toast, and code 0 only logs. Any code outside 0 to 5 gives false
            // with no message.
            when (code) {
                0 -> Log.e("vivo auth", "用户已实名制")
                1 -> Toast.makeText(context, "实名制成功", Toast.LENGTH_SHORT).show()
                2 -> Toast.makeText(context, "实名制失败", Toast.LENGTH_SHORT).show()
                3 -> Toast.makeText(context, "实名状态未知", Toast.LENGTH_SHORT).show()
                4 -> Toast.makeText(
                    context, "apk版本不支持，请去应用商店更新vivo服务安全插件",
                    Toast.LENGTH_SHORT
                ).show()
                5 -> Toast.makeText(context, "非vivo手机不支持", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun fillRealNameInfo(activity: Activity, authState: (Boolean) -> Unit) {
        VivoUnionSDK
            .fillRealNameInfo(activity) {
                handleRealNameResult(authState, activity, it)
            }

    }

     /**
      * Does not call the SDK: it reports true to authState and returns true at once. In this class
      * the SDK real-name step is reached only after login, through fillRealNameInfo.
      */
     override fun checkRealName(context: Activity, authState: (Boolean) -> Unit): Boolean {
        authState(true)
        return true
    }

     override fun login(context: Activity, call: (Boolean) -> Unit) {
        // The callback is registered before login starts so that the result reaches call. call
        // then receives the real-name outcome, or false if the login is cancelled.
        VivoUnionSDK.registerAccountCallback(context,AccountCallback(context,this, call))
        VivoUnionSDK.login(context)
    }

     override fun exit(activity: Activity, block: () -> Unit) {
        VivoUnionSDK.exit(activity,ExitCallback(block))
    }


     override fun initSdk(application: Application) {
        VivoUnionSDK.initSdk(application,"YOUR_VIVO_APP_ID",false)
    }

    class ExitCallback(private val block: () -> Unit) : VivoExitCallback {
        override fun onExitConfirm() {
            block()
        }

        /**
         * Cancelling leaves block unrun.
         */
        override fun onExitCancel() {
        }
    }

    class AccountCallback(
        private val activity: Activity,
        private val platform: VivoLoginPlatform,
        private val authState: (Boolean) -> Unit
    ) : VivoAccountCallback {
        override fun onVivoAccountLoginCancel() {
            authState.invoke(false)
        }

        override fun onVivoAccountLogin(
            userName: String?,
            uid: String,
            authToken: String?
        ) {
            Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show()
            // A successful login alone does not report true; authState is invoked later, from
            // handleRealNameResult.
            platform.fillRealNameInfo(activity, authState)
        }

        override fun onVivoAccountLogout(code: Int) {
        }

    }

}
