/*
 * Holds the colour integers and fonts for a PIN entry screen. The submit and erase buttons each
 * get separate enabled and disabled colours. It contains values only and has no logic.
 */
package ch.clx.map.pin

import ch.clx.map.design.DesignFont

data class PinScreenDesignParameters(
    val submitButtonEnabledTextColor: Int,
    val submitButtonDisabledTextColor: Int,
    val submitButtonEnabledBackgroundColor: Int,
    val submitButtonDisabledBackgroundColor: Int,
    val eraseButtonEnabledTextColor: Int,
    val eraseButtonDisabledTextColor: Int,
    val backgroundColor: Int,
    val titleTextColor: Int,
    val dotColor: Int,
    val keyboardTextColor: Int,
    val keyboardFont: DesignFont,
    val titleFont: DesignFont,
)
