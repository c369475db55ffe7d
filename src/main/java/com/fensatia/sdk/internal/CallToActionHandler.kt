/*
 * Receives call-to-action results, resolves the service for each action's service id, and passes
 * success or error to the callback inside a runnable posted through the main runner, so the
 * callback runs wherever that runner executes.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.callstoaction.CallToAction
import com.fensatia.sdk.callstoaction.InitiateCallToActionCallback

internal class CallToActionHandler(private val serviceLookup: ServiceResolver,
                                   private val mainRunner: RunnablePoster,
                                   val callback: InitiateCallToActionCallback) : CallToActionResultListener {
    override fun onSuccess(callToAction: CallToAction) {
        val service = serviceLookup.resolve(callToAction.serviceId)
        // The service is resolved before posting, on the caller's thread, and not inside the
        // runnable.
        mainRunner.post(Runnable {
            callback.onSuccess(service, callToAction)
        })
    }

    override fun onError(callToAction: CallToAction, error: Error) {
        val service = serviceLookup.resolve(callToAction.serviceId)
        mainRunner.post(Runnable {
            callback.onError(service, error, callToAction)
        })
    }
}
