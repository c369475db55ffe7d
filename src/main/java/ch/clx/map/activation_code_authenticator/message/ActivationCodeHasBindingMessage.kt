package ch.clx.map.activation_code_authenticator.message

import ch.clx.map.core.ValueResponse
import ch.clx.map.messaging.MessageBase

/**
 * Query with no payload; answered with whether the activation code authenticator has a binding.
 */
class ActivationCodeHasBindingMessage : MessageBase<ValueResponse<Boolean>>(TAG) {
    companion object {
        const val TAG = "ActivationCodeHasBindingMessage"
    }
}
