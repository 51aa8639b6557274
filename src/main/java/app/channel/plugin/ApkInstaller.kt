/*
 * Opens the system package installer for an APK file. installApk builds a view intent with the APK
 * MIME type, using a FileProvider content URI on Android 7 and later and a plain file URI before
 * that. tryInstallApk checks the unknown-source install permission first and only then calls
 * installApk.
 */
package app.channel.plugin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import java.io.File

object ApkInstaller {
    fun installApk(context: Context, path: String) {
        val openIntent = Intent(Intent.ACTION_VIEW)
        val file = File(path)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".fileprovider". A FileProvider with that
            // authority, whose paths cover the file, must be declared, or getUriForFile throws.
            val uriForFile = FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider", file
            )
            // The read grant lets the installer open the content URI, and NEW_TASK lets a context
            // that is not an activity start the intent.
            openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            openIntent.setDataAndType(
                uriForFile, "application/vnd.android.package-archive"
            )
        } else {
            openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            openIntent.setDataAndType(
                Uri.fromFile(file), "application/vnd.android.package-archive"
            )
        }
        context.startActivity(openIntent)
    }

    /**
     * 尝试安装app,如果没有应用未知来源安装权限就跳转到应用未知来源安装权限允许界面
     * @return true为有权限已经安装apk,false为无权限并跳转到允许安装未知来源app界面
     */
    fun tryInstallApk(context: Context, downloadApkPath: String): Boolean {
        // A missing unknown-source install permission (Android 8 and later), and any exception,
        // send the user to that settings screen for this package, and false is returned.
        try {
            // On API 25 the first test is true, so canRequestPackageInstalls is never called. On
            // API 26 and later, a false result makes check throw IllegalStateException into the
            // catch.
            check(Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.packageManager.canRequestPackageInstalls())
            installApk(context, downloadApkPath)
            return true
        } catch (e: Exception) {
            val uri = Uri.parse("package:${context.packageName}")
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return false
        }
    }

}
