/*
 * Builds the token header as a JSON object, with the algorithm name under alg and the
 * certificate's common name under kid, and returns it encoded through EncodingUtils.
 */
package com.fensatia.sdk.internal

internal class JwsHeader(private val algorithm: SignatureAlgorithm, private val emCert: CertificateInfo) : AttestationTokenHeader {
	override fun encoded(): String {
        val format = String.format(
            "{\"%s\":\"%s\",\"%s\":\"%s\"}",
            "alg",
            algorithm.algorithmName,
            "kid",
            emCert.commonName
        )
        // 11 = URL_SAFE | NO_WRAP | NO_PADDING
        return EncodingUtils.encode(format.toByteArray(), 11)
	}

	companion object
}
