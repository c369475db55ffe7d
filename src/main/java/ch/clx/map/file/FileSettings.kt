/*
 * Immutable holder for the application directory path as a string.
 */
package ch.clx.map.file

data class FileSettings(
    val applicationDirectory : String
)
