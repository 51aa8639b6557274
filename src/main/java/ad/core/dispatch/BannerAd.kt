/*
 * Banner ad that exposes its rendered view and reports load events.
 */
package ad.core.dispatch

import ad.listener.AdListener
import android.view.View

interface BannerAd: AdInstance {

    fun getBannerView(): View

    fun setBannerListener(listener: AdListener)

}
