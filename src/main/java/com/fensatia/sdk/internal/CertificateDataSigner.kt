/*
 * Signs bytes with the given certificate and digest. A null certificate makes sign throw a
 * NullPointerException when called.
 */
package com.fensatia.sdk.internal

internal class CertificateDataSigner(private val certificate: CertificateInfo?, private val digest: Digest) : TData() {
    @Throws(Exception::class)
    override fun sign(toSign: ByteArray): ByteArray = certificate!!.sign(digest, toSign)
}
