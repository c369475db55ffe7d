/*
 * Defines a request message whose reply is an EmptyResponse, with its base-class argument obtained
 * from NativeUtils.nativeLookup.
 */
package ch.clx.map.spinner.message

import ch.clx.map.messaging.EmptyResponse
import ch.clx.map.messaging.RequestMessage
import app.nativeloader.NativeUtils

class HideSpinnerMessage : RequestMessage<EmptyResponse>(NativeUtils.nativeLookup(894)) {
    companion object {
        const val TAG = "HideSpinnerMessage"
    }
}
