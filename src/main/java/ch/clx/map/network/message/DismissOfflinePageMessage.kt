package ch.clx.map.network.message

import ch.clx.map.messaging.EmptyResponse
import ch.clx.map.messaging.RequestMessage
import app.nativeloader.u

/**
 * Message sent to tell the offline page to close.
 */
internal class DismissOfflinePageMessage : RequestMessage<EmptyResponse>(u.a(44)) {
    /**
     * The reply type is EmptyResponse, so no data comes back.
     */
    companion object {
        const val TAG: String = "DismissOfflinePageMessage"
    }
}
