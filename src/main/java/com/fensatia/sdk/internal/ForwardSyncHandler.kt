package com.fensatia.sdk.internal

/**
 * Keeps the forward sync of one model of a service: starts it, applies the gateway's updates and
 * answers its results.
 */
interface ForwardSyncHandler {
    fun onResult(message: ForwardSyncProtos.ForwardSyncResult)

    fun onUpdate(message: ForwardSyncProtos.ForwardSyncUpdate)

    fun start()
}
