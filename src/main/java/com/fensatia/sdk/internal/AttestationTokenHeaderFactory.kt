/*
 * Creates token headers by wrapping the signature algorithm and certificate in a JwsHeader object.
 */
package com.fensatia.sdk.internal

internal class AttestationTokenHeaderFactory : AttestationTokenHeaderGenerator {
    override fun generate(
        signatureAlgorithm: SignatureAlgorithm,
        certificate: CertificateInfo
    ): AttestationTokenHeader {
        return JwsHeader(signatureAlgorithm, certificate)
    }
}
