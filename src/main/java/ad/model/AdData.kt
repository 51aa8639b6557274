package ad.model

/**
 * One ad source of a position, as the ad-config server lists it.
 */
data class AdData(val type: Int, val advertiser: String, val code: String)
