/*
 * Holds colour strings for a button's normal and pressed states. Each is nullable and has a
 * default: text and border are #FFFFFF normally and #888888 when pressed.
 */
package ch.clx.map.design

import app.nativeloader.u

data class DesignButtonAttributes(
    val backgroundColor: String? = u.a(1643),
    val textColor: String? = "#FFFFFF",
    val borderColor: String? = "#FFFFFF",
    val pressedBackgroundColor: String? = u.a(1643),
    val pressedTextColor: String? = "#888888",
    val pressedBorderColor: String? = "#888888",
)
