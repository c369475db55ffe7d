/*
 * Wraps a CertificateFields value and converts it to and from a byte layout on Data streams.
 * Equality and hashing follow the wrapped fields. write and read walk the fields in the same fixed
 * order: serial number, notBefore, issuer, subject, public key, signature, notAfter. A change to
 * one method must be mirrored in the other. read fills the existing certificate object in place
 * rather than creating a new one.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.nativeloader.NativeUtils;

/**
 * Encapsulates certificate data.
 */
public class CertificateData extends SerializableData {

    /** The certificate. */
    protected CertificateFields certificate = new CertificateFields();

    /**
    * Default constructor.
    */
    public CertificateData() {
    }

    /**
     * Constructor.
     *
     * @param context The certificate.
     */
    public CertificateData(final CertificateFields context) {
        // The reference is stored as given, so passing null makes isValid report false.
        certificate = context;
    }

    // -- Methods --------------------------------------------------------------

    /**
     * @return the certificate
     */
    public final CertificateFields getCertificate() {
        return certificate;
    }

    // -- Equality -------------------------------------------------------------

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CertificateData other = (CertificateData) obj;
        // The fields match when both references are the same, including both null, or when
        // CertificateFields.equals says so.
        if (certificate != other.certificate
                && (certificate == null || !certificate.equals(other.certificate))) {
            return false;
        }
        return true;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int hash = 5;
        // Example: a null certificate gives 89 * 5 + 0 = 445.
        hash = 89 * hash + (null != certificate ? certificate.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        // The result is the looked-up prefix, then the certificate's own toString, then a closing
        // brace.
        return new StringBuilder(NativeUtils.nativeLookup(651)).append(certificate).append('}').toString();
    }

    // -- Serialisable ---------------------------------------------------------

    /**
     * Writes the object state to the stream.
     *
     * @see com.fensatia.sdk.internal.SerializableData#write(java.io.DataOutputStream)
     */
    @Override
    public final void write(DataOutputStream out) throws IOException {
        CertificateFields context = certificate;

        byte[] d = context.serialNumber;
        // A one-byte length for the short fields; the public key and signature (256 bytes and more
        // for RSA-2048) take two.
        out.writeByte(d.length);
        out.write(d);

        // notBefore follows the serial number directly, and read expects it at exactly this
        // position.
        out.writeLong(context.notBefore);

        // Issuer and subject are written through getBytes and rebuilt as ByteValue objects on
        // read.
        d = context.issuer.getBytes();
        out.writeByte(d.length);
        out.write(d);

        d = context.subject.getBytes();
        out.writeByte(d.length);
        out.write(d);

        d = context.publicKey;
        // A two-byte length here matches StreamUtils.readShortPrefixed on the read side.
        out.writeShort(d.length);
        out.write(d);

        d = context.signature;
        out.writeShort(d.length);
        out.write(d);

        // notAfter comes last, after the signature, and is not paired with notBefore.
        out.writeLong(context.notAfter);

    }

    /**
     * Reads the object state from the stream.
     *
     * @see com.fensatia.sdk.internal.SerializableData#read(java.io.DataInputStream)
     */
    @Override
    public final void read(DataInputStream in) throws IOException {
        // Values are written into the existing CertificateFields object, so anyone holding that
        // same object sees the new values.
        CertificateFields context = certificate;
        context.serialNumber = StreamUtils.readBytePrefixed(in);
        context.notBefore = in.readLong();

        context.issuer = new ByteValue(StreamUtils.readBytePrefixed(in));
        context.subject = new ByteValue(StreamUtils.readBytePrefixed(in));
        context.publicKey = StreamUtils.readShortPrefixed(in);
        context.signature = StreamUtils.readShortPrefixed(in);
        context.notAfter = in.readLong();
    }

    /**
     * @see com.fensatia.sdk.internal.SerializableData#isValid()
     */
    @Override
    public final boolean isValid() {
        // the certificate is required
        return certificate != null;
    }
}
