/*
 * Requests a download of a URL, with an optional MIME type and token, and expects an empty
 * response.
 */
package ch.clx.map.browser.message

import ch.clx.map.messaging.EmptyResponse
import ch.clx.map.messaging.RequestMessage

data class DownloadMessage(val url: String, val mimeType: String?, val token: String?) : RequestMessage<EmptyResponse>(TAG) {
    companion object {
        const val TAG = "DownloadMessage"
    }
}
