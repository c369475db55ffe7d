/*
 * Fans each TData event out to every registered listener in list order and logs a warning when
 * none is registered, in which case the event is dropped.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.Service
import com.fensatia.sdk.TData
import com.fensatia.sdk.listener.TDataListener

internal class TDataBroadcaster : ListenerList<TDataListener>(), TDataListener {

    override fun onTData(service: Service, tData: TData) {
        if (listeners().isEmpty()) {
            // 5 is the warning log level
            SdkLog.log(5, "TDataListener not set")
        }
        for (listener in listeners()) {
            listener.onTData(service, tData)
        }
    }
}
