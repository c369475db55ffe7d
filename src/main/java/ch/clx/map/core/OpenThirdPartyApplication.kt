/*
 * Message that names a third-party application with a payload, which defaults to empty but accepts
 * null, and expects an EmptyResponse.
 */
package ch.clx.map.core

import ch.clx.map.messaging.EmptyResponse
import ch.clx.map.messaging.MessageBase

data class OpenThirdPartyApplication(val applicationName: String, val payload: Map<String, Any?>? = mapOf())
    : MessageBase<EmptyResponse>(TAG) {

    companion object {
        const val TAG = "OpenThirdPartyApplication"
    }
}
