/*
 * Loads an ad for a position by fetching source entries from AdApi and trying them in order until
 * one finishes loading. Each entry goes through AdRouter to the dispatcher. A null instance or a
 * load error moves on to the next entry, and the first success reaches the caller. Banner and
 * splash narrow the result to their own type, and reward may first be answered from a cached
 * instance.
 */
package ad.core.dispatch

import ad.listener.AdListener
import ad.listener.DataListener
import ad.listener.RewardVideoListener
import ad.model.AdData
import ad.network.AdApi
import android.app.Activity
import android.util.Log
import android.view.View
import java.io.UnsupportedEncodingException

class AdManager(
    private val context: Activity,
    dispatcher: AdDispatcher
) {

    private val router = AdRouter(context, dispatcher)

    @Throws(UnsupportedEncodingException::class)
    fun loadBanner(
        positionId: String,
        result: (BannerAd?) -> Unit
    ) {
        AdApi.instance.fetchAds(positionId) { ads ->
            if (ads.isEmpty()) {
                result(null)
                return@fetchAds
            }
            // A successful instance that is not a BannerAd reaches the caller as null through the
            // safe cast.
            loadFrom(ads.listIterator()) { instance, _ ->
                result(instance as? BannerAd)
            }
        }
    }

    @Throws(UnsupportedEncodingException::class)
    fun loadSplash(
        positionId: String,
        result: (SplashAd?) -> Unit
    ) {
        AdApi.instance.fetchAds(positionId) { ads ->
            if (ads.isEmpty()) {
                result(null)
                return@fetchAds
            }
            loadFrom(ads.listIterator()) { instance, _ ->
                result(instance as? SplashAd)
            }
        }
    }

    private var cachedAd: AdInstance? = null

    @Throws(UnsupportedEncodingException::class)
    fun loadReward(
        positionId: String,
        result: (AdInstance?, Boolean) -> Unit
    ) {
        // A ready cached instance answers with true and is then cleared, so it serves one request
        // only and the network is not contacted.
        if (cachedAd != null && cachedAd?.isReady() == true) {
            result(cachedAd, true)
            cachedAd = null
            Log.e("CLAdUnion", "使用缓存。。。")
            return
        }
        AdApi.instance.fetchAds(positionId) { ads ->
            if (ads.isEmpty()) {
                result(null, false)
                return@fetchAds
            }
            // Reward passes its callback straight through, so the caller receives the untyped
            // instance with false.
            loadFrom(ads.listIterator(), result)
        }
    }

    // Tries the ad sources one after another until one of them loads
    private fun loadFrom(
        iterator: ListIterator<AdData>,
        result: (AdInstance?, Boolean) -> Unit
    ) {
        // Each retry reuses the iterator, so it resumes after the failed entry. For entries A, B,
        // C where A yields no instance and B reports an error, C is tried last, and an exhausted
        // iterator gives null, false.
        val next = nextAd(iterator)
        if (next == null) {
            result(null, false)
            return
        }
        router.route(next) { instance ->
            if (instance == null) {
                loadFrom(iterator, result)
            } else if (instance is InterstitialAd) {
                // The listener decides success or fallback asynchronously, and loadAd starts the
                // load only after it is attached.
                instance.setRewardListener(object : RewardVideoListener {
                    override fun onRewardVideoCached() {
                        result(instance, false)
                    }
                    override fun onRewardVideoError(msg: String?) {
                        loadFrom(iterator, result)
                    }
                })
                instance.loadAd()
            } else if (instance is BannerAd) {
                instance.setBannerListener(object : AdListener {
                    override fun onAdViewed(view: View?) {
                        result(instance, false)
                    }
                    override fun onAdError(code: Int, msg: String?) {
                        loadFrom(iterator, result)
                    }
                })
                instance.loadAd()
            } else if (instance is SplashAd) {
                instance.setLoadCallback(object : DataListener {
                    override fun onData(data: Any?) {
                        result(instance, false)
                    }
                    override fun onError(code: Int, msg: String?) {
                        loadFrom(iterator, result)
                    }
                })
                instance.loadAd()
            }
        }
    }

    private fun nextAd(iterator: ListIterator<AdData>): AdData? {
        return if (iterator.hasNext()) {
            iterator.next()
        } else {
            null
        }
    }

}
