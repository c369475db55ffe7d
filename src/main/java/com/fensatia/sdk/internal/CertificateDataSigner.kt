package com.fensatia.sdk.internal

internal class CertificateDataSigner(private val certificate: CertificateSigner?, private val digest: DigestType) : DataSigner() {
    /**
     * A null certificate throws NullPointerException here, not at construction.
     */
    @Throws(Exception::class)
    override fun sign(toSign: ByteArray): ByteArray = certificate!!.sign(digest, toSign)
}
