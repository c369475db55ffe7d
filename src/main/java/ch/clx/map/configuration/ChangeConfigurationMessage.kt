/*
 * Request that carries a node name and content, and expects an EmptyResponse back.
 */
package ch.clx.map.configuration

import ch.clx.map.messaging.EmptyResponse
import ch.clx.map.messaging.RequestMessage

data class ChangeConfigurationMessage (val nodeName: String, val content: String) : RequestMessage<EmptyResponse>(
    TAG) {
    companion object {

        /**
         * The RequestMessage constructor receives this tag.
         */
        const val TAG = "ChangeConfigurationMessage"
    }

}
