package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.attestation.AttestationRequest

/**
 * Checks an attestation request before it is hashed, signed and sent: null when it may go, else
 * the error to report.
 */
interface RequestValidator {
    fun validate(request: AttestationRequest): Error?
}
