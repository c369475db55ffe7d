/*
 * Fans each call-to-action sync callback out to every listener in the inherited listeners
 * collection, passing the arguments through unchanged. Each callback first logs a level-5 message
 * when no listener is registered.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.Service
import com.fensatia.sdk.callstoaction.CallToAction
import com.fensatia.sdk.callstoaction.CallToActionSyncListener

internal class CallToActionListenerDispatcher : ListenerList<CallToActionSyncListener>(),
        CallToActionSyncListener {

    override fun onStart(service: Service) {

        // An empty list only writes a log line, so the loop below does nothing and the call
        // returns normally.
        if(listeners.isEmpty()) {
            SdkLog.log(
                    5,
                    "CallToActionSyncListener not set"
            )
        }
        listeners.forEach {
           it.onStart(service)
        }
    }

    override fun onComplete(service: Service, callsToAction: List<CallToAction>) {

        if(listeners.isEmpty()) {
            SdkLog.log(
                    5,
                    "CallToActionSyncListener not set"
            )
        }
        // Listeners run in list order on the calling thread, so if one throws, the later ones are
        // not called.
        listeners.forEach {
            it.onComplete(service, callsToAction)
        }
    }

    override fun onUpdate(
        service: Service,
        addedCallsToAction: List<CallToAction>,
        removedIds: List<String>
    ) {

        if(listeners.isEmpty()) {
            SdkLog.log(
                    5,
                    "CallToActionSyncListener not set"
            )
        }
        listeners.forEach {
            it.onUpdate(service, addedCallsToAction, removedIds)
        }
    }

    /**
     * Errors are passed on as they are, and the dispatcher neither handles nor retries them.
     */
    override fun onError(service: Service, error: Error) {

        if(listeners.isEmpty()) {
            SdkLog.log(
                    5,
                    "CallToActionSyncListener not set"
            )
        }
        listeners.forEach {
            it.onError(service, error)
        }
    }
}
