/*
 * Video ad with playback and load-result listeners plus a preload flag.
 */
package ad.core.dispatch

import ad.listener.RewardVideoListener
import ad.listener.VideoListener

interface InterstitialAd: AdInstance {

    fun setInteractionListener(listener: VideoListener)

    fun setRewardListener(listener: RewardVideoListener)

    fun setPreload(preload: Boolean)

}
