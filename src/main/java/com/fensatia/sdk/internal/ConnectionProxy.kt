/*
 * Queues connect and disconnect requests on a serial executor, where each becomes a router
 * connection transition with an action and triggering event.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.ConnectionContext
import com.fensatia.sdk.callback.ConnectCallback

internal class ConnectionProxy(
    private val executor: SerialExecutor,
    private val routerConnection: RouterConnection
) : ConnectionController {

    override fun connect(callback: ConnectCallback?) {
        SdkLog.log(3, "connect")
        executor.execute {
            routerConnection.transition(
                ConnectionContext.Action.CONNECTING,
                ConnectionContext.Event.CONNECT_CALLED,
                callback
            )
        }
    }

    override fun disconnect() {
        SdkLog.log(3, "disconnect")
        executor.execute {
            routerConnection.transition(
                ConnectionContext.Action.DISCONNECTING,
                ConnectionContext.Event.DISCONNECT_CALLED
            )
        }
    }

    /**
     * Reads state on the caller's thread without queuing, so the answer may not yet reflect a
     * connect or disconnect still waiting on the executor.
     */
    override fun isConnected(): Boolean {
        SdkLog.log(3, "isConnected")
        return routerConnection.isConnected()
    }
}
