/*
 * Wraps one vivo SDK reward video as an InterstitialAd. loadAd and show both drive a single SDK
 * object that is built at construction, and its callbacks keep the ready flag in step with what
 * has been loaded and played.
 */
package ad.vivo

import ad.core.dispatch.InterstitialAd
import ad.listener.RewardVideoListener
import ad.listener.VideoListener
import android.app.Activity
import com.vivo.mobilead.unified.base.AdParams
import com.vivo.mobilead.unified.base.VivoAdError
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener

/**
 * Reward video backed by the vivo SDK. The reward listener hears the load, the interaction
 * listener the playback; the preload flag reaches it as onMute when the video starts.
 */
class RewardVideoAd(
    private val context: Activity,
    private val codeId: String
) : InterstitialAd {

    private var rewardListener: RewardVideoListener? = null
    /**
     * Set apart from rewardListener, so load results and playback events may go to different
     * receivers.
     */
    private var listener: VideoListener? = null
    /**
     * Read only when playback starts, where it is passed on as the mute state.
     */
    private var preload = false
    /**
     * True from onAdReady until the video starts; a failure or a close does not change it.
     */
    private var ready = false

    /**
     * Built once, so every loadAd and show call reuses this SDK object and this callback.
     */
    private val rewardAd = UnifiedVivoRewardVideoAd(context, AdParams.Builder(codeId).build(),
        object : UnifiedVivoRewardVideoAdListener {
            override fun onAdReady() {
                ready = true
                rewardListener?.onRewardVideoCached()
            }

            override fun onAdFailed(vivoAdError: VivoAdError) {
                rewardListener?.onRewardVideoError(vivoAdError.msg)
            }

            override fun onVideoStart() {
                // Cleared at start, so a video already played is not reported ready again until
                // another load succeeds.
                ready = false
                listener?.onVideoStart()
                listener?.onMute(preload)
            }

            override fun onVideoCompletion() {
                listener?.onVideoComplete()
            }

            override fun onVideoError(vivoAdError: VivoAdError) {
                listener?.onVideoError(vivoAdError.msg)
            }

            override fun onRewardVerify() {
                // The SDK's verify callback carries no data here, so null is passed on.
                listener?.onRewardVerify(null)
            }

            override fun onAdClose() {
                listener?.onVideoClose()
            }
        })

    override fun isReady(): Boolean = ready

    /**
     * autoShow is not read; showing only happens through show.
     */
    override fun loadAd(autoShow: Boolean) {
        rewardAd.loadAd()
    }

    override fun show() {
        // The activity given at construction is the one the SDK plays in.
        rewardAd.showAd(context)
    }

    override fun setInteractionListener(listener: VideoListener) {
        this.listener = listener
    }

    override fun setRewardListener(listener: RewardVideoListener) {
        rewardListener = listener
    }

    override fun setPreload(preload: Boolean) {
        this.preload = preload
    }
}
