package ch.clx.map.browser.message

import ch.clx.map.messaging.BroadcastMessage

/**
 * Sent by a page to close the browser that shows it: the messenger sets the page's browser as the
 * sender.
 */
class CloseBrowserMessage : BroadcastMessage(TAG) {
    companion object {
        const val TAG = "CloseBrowserMessage"
    }
}
