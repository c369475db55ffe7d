package com.fensatia.sdk.internal

import com.fensatia.sdk.ConnectionContext
import com.fensatia.sdk.callback.ConnectCallback

/**
 * The SDK's connection to the gateway as its callers drive it: a connect or disconnect is a
 * transition to an action, caused by an event; each service reaches the gateway through a
 * connection of its own. [ConnectionManager] is the connection.
 */
interface RouterConnection {

    /** Moves towards the action (connect); the callback hears how the connect ends. */
    fun transition(action: ConnectionContext.Action, event: ConnectionContext.Event, callback: ConnectCallback?)

    /** Moves towards the action (disconnect). */
    fun transition(action: ConnectionContext.Action, event: ConnectionContext.Event)

    fun isConnected(): Boolean

    fun getGatewayConnection(serviceId: String): GatewayConnection
}
