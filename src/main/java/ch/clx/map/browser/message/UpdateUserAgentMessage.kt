/*
 * Broadcasts a replacement user agent string, tagged with its own constant.
 */
package ch.clx.map.browser.message

import ch.clx.map.messaging.BroadcastMessage

data class UpdateUserAgentMessage(val userAgentString: String) : BroadcastMessage(TAG) {
    companion object {
        const val TAG = "UpdateUserAgentMessage"
    }
}
