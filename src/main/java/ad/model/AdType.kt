package ad.model

/**
 * 2 is left out: AdPlugin's showAd takes it for the interstitial.
 */
enum class AdType(val value: Int) {
    REWARD(1),
    BANNER(3),
    SPLASH(4);

    companion object {
        /**
         * Null for a value with no entry, such as 2.
         */
        fun finder(value: Int): AdType? = values().firstOrNull { it.value == value }
    }
}
