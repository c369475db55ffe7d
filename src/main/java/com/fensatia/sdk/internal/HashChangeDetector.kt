package com.fensatia.sdk.internal

/**
 * Tells whether a configuration hash differs from the one stored for its service and type.
 */
interface HashChangeDetector {
    fun hasChanged(hash: ConfigHash): Boolean
}
