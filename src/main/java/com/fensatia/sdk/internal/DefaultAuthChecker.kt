/*
 * Validates an Auth and returns the Error for the first check that fails, or null if every check
 * passes.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.Auth
import com.fensatia.sdk.Button
import com.fensatia.sdk.Error

class DefaultAuthChecker(private val serviceRegistry: PushConfigType) : AuthChecker {

    override fun validate(auth: Auth): Error? {
        // Order matters: the service check comes before the button checks, and the pin check runs
        // only after a button is known to be present.
        return when {
            isServiceMissing(auth.serviceId) -> Error.SERVICE_UNREGISTERED
            !checkSelectedButton(auth) -> Error.AUTH_NO_BUTTON_SELECTED
            isPinNotSet(auth.selectedButton) -> Error.AUTH_NO_PIN_SET
            else -> null
        }
    }

    private fun isServiceMissing(s: String) = !serviceRegistry.isRegistered(s)

    private fun checkSelectedButton(auth: Auth): Boolean {
        var selectedButton = auth.selectedButton
        return selectedButton != null
    }

    private fun isPinNotSet(button: Button) = button.isPinRequired && button.pin == null
}
