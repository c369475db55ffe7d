package com.fensatia.sdk.internal

/**
 * The configuration hashes kept per service and kind.
 */
interface HashStore {
    fun store(hash: ConfigHash)

    fun find(serviceId: String, hashType: HashType): ConfigHash?

    fun remove(serviceId: String, hashType: HashType)
}
