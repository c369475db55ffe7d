/*
 * Applies a typeface, a size in sp and an all-caps flag to text views and buttons. The
 * two-argument overloads take the caps flag from the caller instead of the stored upperCase value,
 * so one font can be used with different casing.
 */
package ch.clx.map.design

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.Button
import android.widget.TextView

data class DesignFont(
    val size: Int,
    val font: Typeface,
    val upperCase: Boolean
) {
    fun applyTo(textView: TextView) {
        textView.apply {
            typeface = font
            // COMPLEX_UNIT_SP scales with the user's font-size setting, so a size of 14 means 14sp
            // rather than 14 raw pixels.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
            isAllCaps = upperCase
        }
    }

    fun applyTo(textView: TextView, upperCase: Boolean) {
        textView.apply {
            typeface = font
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
            isAllCaps = upperCase
        }
    }

    fun applyTo(button: Button) {
        button.apply {
            typeface = font
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
            isAllCaps = upperCase
        }
    }

    fun applyTo(button: Button, upperCase: Boolean) {
        button.apply {
            typeface = font
            setTextSize(TypedValue.COMPLEX_UNIT_SP, size.toFloat())
            isAllCaps = upperCase
        }
    }
}
