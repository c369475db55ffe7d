/*
 * Builds a three-part token from a header, a payload and a signature, all joined by dots. The
 * header and the signature both use the certificate held by the certificate manager. Generation
 * stops with an exception before any part is built if that manager holds no certificate.
 */
package com.fensatia.sdk.internal

internal class AttestationTokenGenerator(
    private val certManager: Service,
    private val attestationTokenHeaderGenerator: AttestationTokenHeaderGenerator,
    private val attestationTokenPayloadGenerator: AttestationTokenPayloadGenerator,
    private val attestationTokenSignatureGenerator: AttestationTokenSignatureGenerator
) : AttestationTokenFactory {
    override fun generate(
        signatureAlgorithm: SignatureAlgorithm,
        hashAlgorithm: HashAlgorithm,
        hash: String
    ): String {
        if (certManager.certificate == null) {
            throw AttestationTokenException("emCertManager.certificate == null")
        }
        val certificate = certManager.certificate!!

        val header = attestationTokenHeaderGenerator.generate(signatureAlgorithm, certificate)
        // The payload version is fixed at "1.0" here, so every token produced reports that
        // version.
        val payload = attestationTokenPayloadGenerator.generate("1.0", hashAlgorithm, hash)
        // The signature generator receives the header and payload objects themselves, so it signs
        // what they describe.
        val signature = attestationTokenSignatureGenerator.generate(signatureAlgorithm, certificate, header, payload)

        return "${header.encode()}.${payload.encode()}.${signature.encodeSignature()}"
    }

    companion object
}
