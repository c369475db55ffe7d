/*
 * Requests that a URL be opened in an external browser, and expects an empty response.
 */
package ch.clx.map.browser.message

import ch.clx.map.messaging.EmptyResponse
import ch.clx.map.messaging.RequestMessage

data class OpenExternalBrowserMessage(val url: String) : RequestMessage<EmptyResponse>(TAG) {
    companion object {
        const val TAG = "OpenExternalPageMessage"
    }
}
