/*
 * Follows a video's playback; only pause and close have empty defaults to skip.
 */
package ad.listener

interface VideoListener {

    fun onVideoError(errorMessage: String?)

    fun onVideoStart()

    fun onVideoPause() {}

    fun onVideoComplete()

    fun onRewardVerify(data: Any?)

    fun onMute(mute: Boolean)

    fun onVideoClose() {}

}
