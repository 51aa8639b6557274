/*
 * Base login contract whose single hook, attachApplication, does nothing unless overridden.
 */
package app.channel.login

import android.app.Application

interface LoginPlatform
{
    fun attachApplication(application: Application){}
}
