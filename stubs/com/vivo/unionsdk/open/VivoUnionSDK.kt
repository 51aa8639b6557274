// Stand-in for the vivo account SDK, which no registry serves (a sign-in service: not rebuilt).
// Login and exit ask in a dialog; its one account counts as real-name verified.
package com.vivo.unionsdk.open

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import java.util.UUID

interface VivoAccountCallback {
    fun onVivoAccountLogin(userName: String?, uid: String, authToken: String?)
    fun onVivoAccountLogout(code: Int)
    fun onVivoAccountLoginCancel()
}

interface VivoExitCallback {
    fun onExitCancel()
    fun onExitConfirm()
}

fun interface FillRealNameCallback {
    fun onRealNameStatus(realNameStatus: Int)
}

object VivoUnionSDK {
    private var accountCallback: VivoAccountCallback? = null

    /**
     * Does nothing in this stub; the vivo SDK initializes itself here.
     */
    fun initSdk(context: Context, appId: String, isDebug: Boolean) {}

    fun registerAccountCallback(activity: Activity, callback: VivoAccountCallback) {
        accountCallback = callback
    }

    fun login(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("vivo账号登录")
            .setPositiveButton("登录") { _, _ ->
                accountCallback?.onVivoAccountLogin("vivo", "10001", UUID.randomUUID().toString())
            }
            .setNegativeButton("取消") { _, _ -> accountCallback?.onVivoAccountLoginCancel() }
            .show()
    }

    /** Answers 1, verified just now. */
    fun fillRealNameInfo(activity: Activity, callback: FillRealNameCallback) {
        callback.onRealNameStatus(1)
    }

    fun exit(activity: Activity, callback: VivoExitCallback) {
        AlertDialog.Builder(activity)
            .setTitle("确定退出吗？")
            .setPositiveButton("退出") { _, _ -> callback.onExitConfirm() }
            .setNegativeButton("取消") { _, _ -> callback.onExitCancel() }
            .show()
    }
}
