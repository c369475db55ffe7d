package com.fensatia.sdk.internal

/**
 * The payloads of a model held after an update, and the ids of those it removed.
 */
class SyncUpdate(val storedPayloads: List<ForwardSync.Payload>, val removedPayloads: List<ByteArray>)
