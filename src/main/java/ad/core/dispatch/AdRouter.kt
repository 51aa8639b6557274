/*
 * Maps an entry's type to the matching dispatcher factory and hands the created instance, or null,
 * to the callback.
 */
package ad.core.dispatch

import ad.model.AdData
import ad.model.AdType
import android.app.Activity

class AdRouter(
    private val context: Activity,
    private val dispatcher: AdDispatcher
) {

    fun route(
        data: AdData,
        result: (AdInstance?) -> Unit
    ) {
        // Unknown types answer null, so the caller's chain moves on to the next entry.
        when (AdType.finder(data.type)) {
            // Each branch calls result exactly once and synchronously, with whatever the factory
            // returns, including null.
            AdType.REWARD -> routeReward(data, result)
            AdType.BANNER -> routeBanner(data, result)
            AdType.SPLASH -> result(dispatcher.createSplash(context, data))
            else -> result(null)
        }
    }

    /**
     * Banner and reward go through these helpers, while splash calls its factory inline.
     */
    private fun routeBanner(
        data: AdData,
        result: (AdInstance?) -> Unit
    ) {
        result(dispatcher.createBanner(context, data))
    }

    private fun routeReward(
        data: AdData,
        result: (AdInstance?) -> Unit
    ) {
        result(dispatcher.createReward(context, data))
    }

}
