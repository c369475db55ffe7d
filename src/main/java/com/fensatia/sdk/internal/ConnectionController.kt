package com.fensatia.sdk.internal

import com.fensatia.sdk.callback.ConnectCallback

/**
 * Connects the SDK to its gateway and disconnects it; the callback hears how a connect ends.
 * [Connection] is this controller; [ConnectionProxy] hands each call to a [RouterConnection].
 */
interface ConnectionController {
    fun connect(callback: ConnectCallback?)

    fun disconnect()

    fun isConnected(): Boolean
}
