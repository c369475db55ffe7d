package ch.clx.map.browser.message

import ch.clx.map.messaging.BroadcastMessage

/**
 * Closes every secure browser that is not the root of its task.
 */
class CloseAllBrowsersMessage : BroadcastMessage(TAG) {
    companion object {
        const val TAG = "CloseAllBrowsersMessage"
    }
}
