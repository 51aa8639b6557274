/*
 * Creates per-format ad instances from fetched data; null means skip to the next entry.
 */
package ad.core.dispatch

import ad.model.AdData
import android.app.Activity

interface AdDispatcher {

    fun createBanner(activity: Activity, data: AdData): AdInstance?

    fun createSplash(activity: Activity, data: AdData): AdInstance?

    fun createReward(activity: Activity, data: AdData): AdInstance?

}
