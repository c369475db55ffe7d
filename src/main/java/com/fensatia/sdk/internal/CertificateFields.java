package com.fensatia.sdk.internal;

import java.util.Arrays;

/**
 * The fields of a certificate as CertificateData stores them: serial number, validity, issuer and
 * subject, public key and signature, each as bytes or milliseconds.
 */
public final class CertificateFields {

    public byte[] serialNumber = new byte[0];
    public long notBefore;
    public long notAfter;
    public ByteValue issuer = new ByteValue(new byte[0]);
    public ByteValue subject = new ByteValue(new byte[0]);
    public byte[] publicKey = new byte[0];
    public byte[] signature = new byte[0];

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CertificateFields)) {
            return false;
        }
        CertificateFields other = (CertificateFields) o;
        return Arrays.equals(serialNumber, other.serialNumber) && notBefore == other.notBefore && notAfter == other.notAfter
                && Arrays.equals(issuer.getBytes(), other.issuer.getBytes()) && Arrays.equals(subject.getBytes(), other.subject.getBytes())
                && Arrays.equals(publicKey, other.publicKey) && Arrays.equals(signature, other.signature);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(serialNumber) ^ Arrays.hashCode(publicKey) ^ Long.hashCode(notAfter);
    }
}
