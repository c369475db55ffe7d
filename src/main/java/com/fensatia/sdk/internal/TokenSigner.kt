package com.fensatia.sdk.internal

internal class TokenSigner : Signer {
	override fun signToken(signatureAlgorithm: SignatureAlgorithm, certificate: EmCertificate, header: TokenHeader, payload: TokenPayload): SignedToken {
        // The JWS signing input is the encoded header and payload joined by a dot.
        val signed = "${header.encoded()}.${payload.encoded()}"
		val signature = sign(certificate, signatureAlgorithm, signed)
		return JwsSignedToken(signatureAlgorithm, header, payload, signature)
	}

	private companion object {
        fun sign(certificate: EmCertificate, algorithm: SignatureAlgorithm, signed: String): ByteArray =
			when(algorithm) {
                SignatureAlgorithm.ES256 -> {
					val digest: SigningDigest = DefaultSigningDigest()
					try {
						certificate.sign(digest, signed.toByteArray())
					} catch (e: Exception) {
						// Any signing failure is rethrown as SigningException, and a null message
						// becomes an empty string.
						throw SigningException(e.message ?: "")
					}
				}
			}
    }
}
