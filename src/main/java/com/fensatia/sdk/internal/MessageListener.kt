package com.fensatia.sdk.internal

/**
 * Sends the device's forward sync requests of one model: state checks and resyncs.
 */
interface MessageListener {
    fun onCheckMessage(message: ForwardSyncProtos.ForwardSyncStateRequest)

    fun onSyncMessage(message: ForwardSyncProtos.ForwardSyncResyncRequest)
}
