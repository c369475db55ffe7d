/*
 * Request message whose reply is a CheckNetworkResponse carrying an online flag.
 */
package ch.clx.map.network.message

import ch.clx.map.messaging.RequestMessage
import app.nativeloader.u

internal class CheckNetworkMessage : RequestMessage<CheckNetworkResponse>(u.a(1709)) {
    companion object {
        const val TAG = "CheckNetworkMessage"
    }
}
