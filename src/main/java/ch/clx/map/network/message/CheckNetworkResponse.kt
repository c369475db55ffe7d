package ch.clx.map.network.message

import ch.clx.map.messaging.ResponseBase
import app.nativeloader.u

/**
 * Internal response to a [CheckNetworkMessage] defining whether the app is currently online.
 */
internal data class CheckNetworkResponse(val isOnline: Boolean) : ResponseBase() {
    /**
     * Output is the u.a(1264) prefix, the flag, then a closing parenthesis.
     */
    override fun toString(): String {
        return u.a(1264) + isOnline + ")"
    }
}
