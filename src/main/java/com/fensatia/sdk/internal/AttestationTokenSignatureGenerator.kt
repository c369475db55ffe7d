package com.fensatia.sdk.internal

/**
 * Signs an attestation token's header and payload with the certificate's key.
 */
interface AttestationTokenSignatureGenerator {
    fun generate(
        signatureAlgorithm: SignatureAlgorithm,
        certificate: CertificateInfo,
        header: AttestationTokenHeader,
        payload: AttestationTokenPayload
    ): SignedToken
}
