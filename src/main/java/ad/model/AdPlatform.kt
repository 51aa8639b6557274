package ad.model

/**
 * value is the advertiser name in AdData.
 */
enum class AdPlatform(val value: String) {
    /**
     * Its value must equal the advertiser string the ad-config server sends.
     */
    VIVO("vivo")
}
