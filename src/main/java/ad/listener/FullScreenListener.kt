package ad.listener

/**
 * Every callback has an empty default body.
 */
interface FullScreenListener {

    /**
     * msg is non-null here, unlike onAdError in AdListener.
     */
    fun onAdError(code: Int, msg: String) {}

    fun onAdShow() {}

    fun onAdClicked() {}

    fun onAdSkip() {}

    fun onAdDismiss() {}

}
