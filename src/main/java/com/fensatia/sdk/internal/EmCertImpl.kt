package com.fensatia.sdk.internal

import com.fensatia.sdk.EmCert
import java.security.cert.Certificate

/**
 * Implementation of [EmCert].
 */
internal class EmCertImpl(private val emCertId: String, private val certificateChain: List<Certificate>) :
    EmCert {

    /**
     * Identifier for the certificate.
     *
     * @return String representing the certificate identifier.
     */
    override fun getEmCertId(): String {
        // Returned exactly as given to the constructor.
        return emCertId
    }

    /**
     * Certificate chain tied to this specific certificate.
     *
     * @return The certificate chain associated with this certificate.
     */
    override fun getCertificateChain(): List<Certificate> {
        // Returns the same list instance passed in, so callers see any later change made through
        // that reference.
        return certificateChain
    }

    /**
     * The output includes every certificate in the chain, so it can grow long.
     */
    override fun toString(): String {
        return "EmCert{" +
                "emCertId='" + emCertId + '\'' +
                ", certificateChain=" + certificateChain +
                '}'
    }
}
