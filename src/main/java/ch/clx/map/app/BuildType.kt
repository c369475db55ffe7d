/*
 * Enumerates exactly two build variants, debug and release.
 */
package ch.clx.map.app

enum class BuildType {
    DEBUG, RELEASE,
}
