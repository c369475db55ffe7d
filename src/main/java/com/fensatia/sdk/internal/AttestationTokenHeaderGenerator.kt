package com.fensatia.sdk.internal

/**
 * Builds the header of an attestation token for the algorithm it is signed with and the
 * certificate whose key signs it.
 */
interface AttestationTokenHeaderGenerator {
    fun generate(signatureAlgorithm: SignatureAlgorithm, certificate: CertificateInfo): AttestationTokenHeader
}
