/*
 * Signs an attestation token by joining the encoded header and payload, signing that text through
 * the certificate with a Sha256Digest, and wrapping header, payload and signature in a
 * SignedAttestationToken.
 */
package com.fensatia.sdk.internal

internal class TokenSigner : AttestationTokenSignatureGenerator {
	override fun generate(signatureAlgorithm: SignatureAlgorithm, certificate: CertificateInfo, header: AttestationTokenHeader, payload: AttestationTokenPayload): SignedToken {
        // The signing input is the header, a single dot, then the payload, with no trailing
        // signature part.
        val signed = "${header.encoded()}.${payload.encode()}"
		val signature = sign(certificate, signatureAlgorithm, signed)
		return SignedAttestationToken(signatureAlgorithm, header, payload, signature)
	}

	private companion object {
        fun sign(certificate: CertificateInfo, algorithm: SignatureAlgorithm, signed: String): ByteArray =
			when(algorithm) {
                SignatureAlgorithm.RS256 -> {
					val digest: Digest = Sha256Digest()
					try {
						certificate.sign(digest, signed.toByteArray())
					} catch (e: Exception) {
						// Any signing failure is rethrown as SignatureCreationException, and a null
						// message becomes an empty string.
						throw SignatureCreationException(e.message ?: "")
					}
				}
			}
    }
}
