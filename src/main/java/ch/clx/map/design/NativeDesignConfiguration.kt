/*
 * Parsed Design configuration; colors are required, while fonts may be absent.
 */
package ch.clx.map.design

internal data class NativeDesignConfiguration(
	val colors: DesignColorsConfiguration,
	val fonts: DesignFontsConfiguration?
)
