/*
 * Declares what a channel login platform must supply: a real-name check, login, exit and SDK
 * setup. The activity-result and activity-attach hooks default to doing nothing, so implementers
 * may leave them out.
 */
package app.channel.login

import android.app.Activity
import android.app.Application
import android.content.Intent

interface ExtendedLoginPlatform : LoginPlatform
{
    override fun attachApplication(application: Application){
       super.attachApplication(application)
    }
    fun checkRealName(context: Activity, authState: (Boolean) -> Unit): Boolean
    fun login(context: Activity, call: (Boolean) -> Unit)
    fun exit(activity: Activity, block: () -> Unit)
    fun initSdk(application: Application)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){}
    fun onActivityAttached(activity: Activity) {}
}
