/*
 * Hears whether a reward video finished caching or failed to load.
 */
package ad.listener

interface RewardVideoListener {

    fun onRewardVideoCached()

    fun onRewardVideoError(msg: String?)

}
