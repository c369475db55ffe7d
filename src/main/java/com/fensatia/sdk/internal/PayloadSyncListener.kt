package com.fensatia.sdk.internal

import com.fensatia.sdk.Error

/**
 * Hears how the forward sync of a model's payloads goes.
 */
interface PayloadSyncListener {
    fun onStart()

    fun onError(error: Error)

    fun onComplete(storedPayloads: List<EntryProtos.EntryPayload>)

    fun onUpdate(state: ForwardSyncStateUpdate)
}
