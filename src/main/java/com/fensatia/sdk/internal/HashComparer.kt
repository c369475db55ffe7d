package com.fensatia.sdk.internal

internal class HashComparer(private val source: HashStore) : HashChangeDetector {
    override fun hasChanged(hash: HashEntry): Boolean {
        // No stored entry for this scope and key counts as changed.
        val foundHash = source.find(hash.scope(), hash.key()) ?: return true
        // Only the values are compared; a matching lookup already implies the same scope and key.
        return foundHash.value() != hash.value()
    }
}
