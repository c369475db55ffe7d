/*
 * Handles only UNRECOGNIZED push types, answering each request with UNRECOGNIZED_PUSH_MESSAGE on
 * its callback.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.Error

internal class UnrecognizedMessageHandler : PushMessageHandler {

    override fun canHandle(type: PushType): Boolean = type == PushType.UNRECOGNIZED

    override fun handle(errorCallbackHolder: PushMessageRequest) {
        errorCallbackHolder.callback.onError(Error.UNRECOGNIZED_PUSH_MESSAGE)
    }
}
