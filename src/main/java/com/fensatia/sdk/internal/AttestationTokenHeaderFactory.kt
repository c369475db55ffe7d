package com.fensatia.sdk.internal

internal class AttestationTokenHeaderFactory : AttestationTokenHeaderGenerator {
    override fun generate(
        signatureAlgorithm: SignatureAlgorithm,
        certificate: Certificate
    ): AttestationTokenHeader {
        // Each call returns a new header for the given algorithm and certificate.
        return AttestationTokenHeaderImpl(signatureAlgorithm, certificate)
    }
}
