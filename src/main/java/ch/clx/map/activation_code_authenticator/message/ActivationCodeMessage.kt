/*
 * Defines an authenticator message that carries a JWT plus an activation code status; its
 * class-level tag is handed to the base constructor.
 */
package ch.clx.map.activation_code_authenticator.message

import ch.clx.map.activation_code_authenticator.ActivationCodeStatus
import ch.clx.map.common_authenticator.messages.AuthenticatorMessage

class ActivationCodeMessage(jwt: String, val codeStatus: ActivationCodeStatus) : AuthenticatorMessage(TAG, jwt) {
    companion object {
        const val TAG = "ActivationCodeMessage"
    }
}
