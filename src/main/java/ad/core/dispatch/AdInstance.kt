/*
 * Common contract for a loadable ad: readiness check, loading, and display.
 */
package ad.core.dispatch

interface AdInstance {

    fun isReady(): Boolean

    fun loadAd(autoShow: Boolean = false)

    fun show()

}
