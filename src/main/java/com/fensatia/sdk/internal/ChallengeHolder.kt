/*
 * Holds one mutable, nullable offline auth challenge; the public no-argument constructor starts it
 * empty.
 */
package com.fensatia.sdk.internal

import app.nativeloader.u

internal data class ChallengeHolder private constructor(
    @JvmField var challenge: OfflineAuthProtos.Challenge?
) {
    constructor() : this(null)

    override fun toString(): String = "${u.a(955)}$challenge)"
}
