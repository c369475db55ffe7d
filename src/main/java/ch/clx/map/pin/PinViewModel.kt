/*
 * Mutable holder for the PIN screen's title, entered digits and button states.
 */
package ch.clx.map.pin

data class PinViewModel(
        var title: String,
        var submittedDigits: String,
        var submitButtonEnabled : Boolean,
        var eraseButtonEnabled : Boolean,
        var submitButtonText : String
)
