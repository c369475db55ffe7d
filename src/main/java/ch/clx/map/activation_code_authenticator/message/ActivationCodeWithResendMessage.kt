/*
 * Defines the resend variant of the activation code message, with the same JWT and status fields
 * but its own tag passed to the base class.
 */
package ch.clx.map.activation_code_authenticator.message

import ch.clx.map.activation_code_authenticator.ActivationCodeStatus
import ch.clx.map.common_authenticator.messages.AuthenticatorMessage

class ActivationCodeWithResendMessage(jwt: String, val codeStatus: ActivationCodeStatus) : AuthenticatorMessage(TAG, jwt) {
    companion object {
        const val TAG = "ActivationCodeWithResendMessage"
    }
}
