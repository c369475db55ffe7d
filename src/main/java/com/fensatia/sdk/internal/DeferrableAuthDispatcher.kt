/*
 * Passes each received deferrable auth to every registered listener, in list order.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.Service
import com.fensatia.sdk.callstoaction.DeferrableAuth
import com.fensatia.sdk.callstoaction.DeferrableAuthListener

internal class DeferrableAuthDispatcher : ListenerList<DeferrableAuthListener>(), DeferrableAuthListener {
    override fun onDeferrableAuthReceived(service: Service, auth: DeferrableAuth) {
        // With no listeners the auth reaches no one, so only this log entry records it.
        if (listeners().isEmpty()) {
            SdkLog.log(5, "DeferrableAuthListener not set")
        }
        listeners().forEach {
            it.onDeferrableAuthReceived(service, auth)
        }
    }
}
