/*
 * Holds an entry's payload and model together with its service id.
 */
package com.fensatia.sdk.internal

data class ForwardSyncStoreEntry(
        val payload: EntryProtos.EntryPayload,
        val model: EntryProtos.EntryModel,
        val serviceId: String)
