package com.fensatia.sdk.internal

/**
 * The hash of one kind of a service's configuration, as the gateway last sent it.
 */
interface ConfigHash {
    val serviceId: String
    val hashType: HashType
    val hashValue: String
}
