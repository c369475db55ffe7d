/*
 * Groups five required colour strings with no defaults: primary, secondary, text, neutral and
 * background.
 */
package ch.clx.map.design

data class DesignColorsConfiguration(
    val primaryColor: String,
    val secondaryColor: String,
    val textColor: String,
    val neutralColor: String,
    val backgroundColor: String
)
