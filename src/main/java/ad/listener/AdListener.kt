package ad.listener

import android.view.View

/**
 * Every callback has an empty default body, so a listener overrides only what it needs.
 */
interface AdListener {

    fun onAdFailed(message: String?) {}

    fun onAdError(code: Int, msg: String?) {}

    fun onAdViewed(ad: View?) {}

    fun onAdClicked() {}

    fun onAdClosed() {}

    fun onAdShow() {}

}
