/*
 * Runnable posted to the callback executor; it passes the TData payload to the listener with a new
 * service wrapper for the handler's session.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.TData
import com.fensatia.sdk.listener.TDataListener

internal class TDataDispatcher(
        private val handler: ResponseHandler,
        private val listener: TDataListener,
        private val data: TData) : Runnable {

    override fun run() {
        val service = SdkServiceImpl(handler.session)
        listener.onTData(service, data)
    }

}
