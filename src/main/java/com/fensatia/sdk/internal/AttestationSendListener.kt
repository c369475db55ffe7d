package com.fensatia.sdk.internal

import com.fensatia.sdk.Error

/**
 * Hears whether an attestation reached the gateway.
 */
interface AttestationSendListener {
    fun onSuccess()

    fun onError(error: Error)
}
