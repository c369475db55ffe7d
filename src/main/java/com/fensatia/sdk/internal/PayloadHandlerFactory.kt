package com.fensatia.sdk.internal

/**
 * Picks the handler of a forward sync model's payload.
 */
interface PayloadHandlerFactory {
    fun create(forwardSyncModel: EntryProtos.EntryModel, payloads: EntryProtos.EntryPayload): PayloadHandler
}
