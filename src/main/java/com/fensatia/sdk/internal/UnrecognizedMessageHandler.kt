package com.fensatia.sdk.internal

import com.fensatia.sdk.Error

internal class UnrecognizedMessageHandler : MessageTypeHandler {

    override fun isUnrecognized(type: MessageType): Boolean = type == MessageType.UNRECOGNIZED

    /**
     * Reports only through the holder's callback; nothing is thrown.
     */
    override fun handleUnrecognized(errorCallbackHolder: ErrorCallbackHolder) {
        errorCallbackHolder.callback.onError(Error.UNRECOGNIZED_PUSH_MESSAGE)
    }
}
