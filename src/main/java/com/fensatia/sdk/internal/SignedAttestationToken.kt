/*
 * Holds an attestation token's algorithm, header, payload and signature bytes, and exposes the
 * signature as text.
 */
package com.fensatia.sdk.internal

import android.util.Base64

internal class SignedAttestationToken(
    private val token: SignatureAlgorithm,
    private val attestationTokenHeader: AttestationTokenHeader,
    private val attestationTokenPayload: AttestationTokenPayload,
    private val signedSignature: ByteArray
) : SignedToken {

    override fun encodeSignature(): String {
        // Uses URL-safe Base64 with no padding or line breaks; 2 bytes give 3 characters, not 4.
        return Base64.encodeToString(signedSignature, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    }
}
