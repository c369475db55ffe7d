/*
 * Broadcasts a page URL to open under a fixed tag.
 */
package ch.clx.map.browser.message

import ch.clx.map.messaging.BroadcastMessage

data class OpenPageMessage(val url: String) : BroadcastMessage(TAG) {
    companion object {
        const val TAG = "OpenPageMessage"
    }
}
