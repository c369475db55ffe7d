/*
 * Gives callers a read-only Android screen-orientation constant, which
 * DefaultOrientationConfiguration sets at construction.
 */
package ch.clx.map.orientation

interface IDefaultOrientationConfiguration {

    val orientation: Int
}
