/*
 * Holds font settings that name the typeface by file name instead of holding a loaded Typeface.
 */
package ch.clx.map.design

data class DesignFontAttributesConfiguration(
    val size: Int,
    val fileName: String,
    val upperCase: Boolean
)
