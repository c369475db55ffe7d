package com.fensatia.sdk.internal

/**
 * Reads the stored forward-sync payloads of one model and service.
 */
interface ForwardSyncStore {
    fun getPayloads(type: ForwardSync.ModelType, serviceId: String): List<ForwardSync.Payload>
}
