package com.fensatia.sdk.internal

import com.fensatia.sdk.callback.ConnectCallback
import com.fensatia.sdk.callstoaction.CallToAction

/**
 * Connects, then sends the initiation of a call to action and reports how it went.
 */
class CallToActionInitiator(
        @JvmField val connection: Connection,
        private val resultHandler: CallToActionCallbackAdapter,
        private val sender: CallToActionSender
) {
    class ConnectedCallback(private val initiator: CallToActionInitiator, private val action: CallToAction) : ConnectCallback {
        override fun onSuccess() {
            initiator.sender.send(action) { error ->
                if (error == null) initiator.resultHandler.onSuccess(action) else initiator.resultHandler.onError(action, error)
            }
        }

        override fun onError(error: com.fensatia.sdk.Error) {
            initiator.resultHandler.onError(action, error)
        }
    }
}
