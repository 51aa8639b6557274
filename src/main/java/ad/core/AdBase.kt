/*
 * Declares an empty abstract root type with no members or behaviour.
 */
package ad.core

abstract class AdBase
