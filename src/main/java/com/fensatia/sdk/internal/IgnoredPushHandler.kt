package com.fensatia.sdk.internal

import com.fensatia.sdk.Error

/**
 * Pushes that are not the SDK's are reported as unrecognized.
 */
class IgnoredPushHandler : PushHandler {
    override fun canHandle(type: PushType): Boolean = type == PushType.IGNORED

    override fun handle(request: PushMessageRequest) {
        request.callback.onError(Error.UNRECOGNIZED_PUSH_MESSAGE)
    }
}
