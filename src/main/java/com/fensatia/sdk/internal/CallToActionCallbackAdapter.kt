package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.callstoaction.CallToAction
import com.fensatia.sdk.callstoaction.InitiateCallToActionCallback

/**
 * Reports the outcome of initiating a call to action to the app on the main thread.
 */
class CallToActionCallbackAdapter(
        private val handlers: MessageHandlers,
        private val session: Session,
        private val callback: InitiateCallToActionCallback
) {
    fun onSuccess(action: CallToAction) {
        val service = handlers.resolve(action.serviceId)
        session.core.mainExecutor.post(Runnable { callback.onSuccess(service, action) })
    }

    fun onError(action: CallToAction, error: Error) {
        val service = handlers.resolve(action.serviceId)
        session.core.mainExecutor.post(Runnable { callback.onError(service, error, action) })
    }
}
