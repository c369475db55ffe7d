package com.fensatia.sdk.internal

/**
 * What a push message's data holds: an encrypted auth for a service, a service's request to drop
 * the connection, an encrypted SDK message ("fensatia"), or nothing for the SDK.
 */
enum class PushType {
    AUTH,
    DISCONNECT,
    FENSATIA,
    UNRECOGNIZED
}
