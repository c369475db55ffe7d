package com.fensatia.sdk.internal

/**
 * An attestation token could not be made.
 */
class AttestationTokenException(message: String) : IllegalStateException(message)
