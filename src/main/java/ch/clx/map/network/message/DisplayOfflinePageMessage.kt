package ch.clx.map.network.message

import ch.clx.map.messaging.EmptyResponse
import ch.clx.map.messaging.RequestMessage
import app.nativeloader.u

/**
 * Message telling host to display offline page.
 */
internal class DisplayOfflinePageMessage : RequestMessage<EmptyResponse>(u.a(2026)) {
    /**
     * The reply type is EmptyResponse; the host sends no data back.
     */
    companion object {
        const val TAG: String = "DisplayOfflinePageMessage"
    }
}
