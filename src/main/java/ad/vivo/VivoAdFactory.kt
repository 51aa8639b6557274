/*
 * Builds vivo SDK-backed instances for each format, but only for entries whose advertiser matches
 * the VIVO platform value.
 */
package ad.vivo

import ad.core.dispatch.AdDispatcher
import ad.core.dispatch.AdInstance
import ad.model.AdData
import ad.model.AdPlatform
import android.app.Activity

class VivoAdFactory : AdDispatcher {

    override fun createBanner(context: Activity, data: AdData): AdInstance? {
        // A null return for another advertiser makes AdManager move on to the next entry; the
        // entry's code becomes the instance's code id.
        if (data.advertiser != AdPlatform.VIVO.value) return null
        return BannerAdWrapper(context, data.code)
    }

    override fun createReward(context: Activity, data: AdData): AdInstance? {
        if (data.advertiser != AdPlatform.VIVO.value) return null
        return RewardVideoAd(context, data.code)
    }

    override fun createSplash(context: Activity, data: AdData): AdInstance? {
        if (data.advertiser != AdPlatform.VIVO.value) return null
        return VivoSplashAd(context, data.code)
    }

}
