/*
 * Adds an abstract subtype of AdBase that declares nothing further.
 */
package ad.core

abstract class AdUnit: AdBase() {

}
