/*
 * Splash ad that takes a display listener, a host container and a separate load-result callback.
 */
package ad.core.dispatch

import ad.listener.DataListener
import ad.listener.FullScreenListener
import android.view.ViewGroup

interface SplashAd: AdInstance {

    fun setAdListener(listener: FullScreenListener)

    fun setContainer(viewGroup: ViewGroup)

    fun setLoadCallback(listener: DataListener)

}
