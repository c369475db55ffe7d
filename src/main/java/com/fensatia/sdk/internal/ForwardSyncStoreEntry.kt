package com.fensatia.sdk.internal

/**
 * Data class, so equality and hashing compare payload, model and serviceId together.
 */
internal data class ForwardSyncStoreEntry(
        val payload: ForwardSync.Payload,
        val model: ForwardSync.Model,
        val serviceId: String)
