/*
 * Treats a hash as changed when the store has no entry for its service id and type, or holds a
 * different value.
 */
package com.fensatia.sdk.internal

internal class HashComparer(private val source: HashStore) : HashChangeDetector {
    override fun hasChanged(hash: ConfigHash): Boolean {
        val foundHash = source.find(hash.serviceId, hash.hashType) ?: return true
        return foundHash.hashValue != hash.hashValue
    }
}
