/*
 * Holds an RSA private key in CRT form and moves it through data streams as eight length-prefixed
 * big integers. write emits modulus, public exponent, exponent, p, q, dP, dQ and qInv in that
 * fixed order, and read rebuilds the key from the same sequence. isValid reports whether every
 * component is present and nonzero, and equals and hashCode compare instances by key content.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;

import app.nativeloader.u;

public class CapabilityParams extends SerializableData {
    /**
     * Every component starts at zero, which isValid rejects, so a new instance reports invalid
     * until read supplies real values.
     */
    protected PrivateCrtKeyParams params = new PrivateCrtKeyParams(BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO, BigInteger.ZERO);

    @Override
    public boolean equals(java.lang.Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        CapabilityParams capabilityParams = (CapabilityParams) obj;
        // The key is read through its RsaKeyParams view, and valueOf on the two keys is compared
        // with == rather than equals.
        RsaKeyParams key = this.params;
        // True when both hold the very same params object; otherwise this key must be non-null,
        // the valueOf results must match, and modulus, p, q, dP, dQ and qInv must be equal by
        // equals.
        return key == capabilityParams.params || key != null && key.valueOf() == capabilityParams.params.valueOf()
                && this.params.modulus.equals(capabilityParams.params.modulus)
                && this.params.p.equals(capabilityParams.params.p)
                && this.params.q.equals(capabilityParams.params.q)
                && this.params.dP.equals(capabilityParams.params.dP)
                && this.params.dQ.equals(capabilityParams.params.dQ)
                && this.params.qInv.equals(capabilityParams.params.qInv);
    }

    @Override
    public int hashCode() {
        int hash = 0;
        PrivateCrtKeyParams key = this.params;
        if (key != null) {
            hash = key.hashCode();
        }
        // A null key contributes 0, so such an instance hashes to 395.
        return hash + 395;
    }

    @Override
    public String toString() {
        // The prefix comes from u.a(1620), the key adds its own toString, and a closing brace ends
        // the text.
        return new StringBuilder(u.a(1620)).append(this.params).append('}').toString();
    }

    @Override
    public final void write(DataOutputStream dataOutputStream) throws IOException {
        // Each component goes out as a 16-bit length from writeShort followed by
        // BigInteger.toByteArray, which is big-endian two's complement; e.g. a 2048-bit modulus
        // with its top bit set needs 257 bytes because of the leading sign byte. writeShort keeps
        // only the low 16 bits of the length, so every component must stay under 65536 bytes.
        byte[] byteArray = this.params.modulus.toByteArray();
        dataOutputStream.writeShort(byteArray.length);
        dataOutputStream.write(byteArray);
        byte[] byteArray2 = this.params.publicExponent.toByteArray();
        dataOutputStream.writeShort(byteArray2.length);
        dataOutputStream.write(byteArray2);
        byte[] byteArray3 = this.params.exponent.toByteArray();
        dataOutputStream.writeShort(byteArray3.length);
        dataOutputStream.write(byteArray3);
        byte[] byteArray4 = this.params.p.toByteArray();
        dataOutputStream.writeShort(byteArray4.length);
        dataOutputStream.write(byteArray4);
        byte[] byteArray5 = this.params.q.toByteArray();
        dataOutputStream.writeShort(byteArray5.length);
        dataOutputStream.write(byteArray5);
        byte[] byteArray6 = this.params.dP.toByteArray();
        dataOutputStream.writeShort(byteArray6.length);
        dataOutputStream.write(byteArray6);
        byte[] byteArray7 = this.params.dQ.toByteArray();
        dataOutputStream.writeShort(byteArray7.length);
        dataOutputStream.write(byteArray7);
        byte[] byteArray8 = this.params.qInv.toByteArray();
        dataOutputStream.writeShort(byteArray8.length);
        dataOutputStream.write(byteArray8);
    }

    @Override
    public final void read(DataInputStream dataInputStream) throws IOException {
        // Java evaluates constructor arguments left to right, so the eight values are read in
        // stream order and passed to PrivateCrtKeyParams in the order write produced them; the
        // constructor's parameters must follow that order. A zero-length field makes new
        // BigInteger throw NumberFormatException, and because the assignment happens last, params
        // keeps its old value when any read fails.
        this.params = new PrivateCrtKeyParams(new BigInteger(StreamUtils.readShortPrefixed(dataInputStream)), new BigInteger(StreamUtils.readShortPrefixed(dataInputStream)), new BigInteger(StreamUtils.readShortPrefixed(dataInputStream)), new BigInteger(StreamUtils.readShortPrefixed(dataInputStream)), new BigInteger(StreamUtils.readShortPrefixed(dataInputStream)), new BigInteger(StreamUtils.readShortPrefixed(dataInputStream)), new BigInteger(StreamUtils.readShortPrefixed(dataInputStream)), new BigInteger(StreamUtils.readShortPrefixed(dataInputStream)));
    }

    @Override
    public final boolean isValid() {
        // Returns false for a null key or when any of the eight components equals zero, and true
        // only when all eight are nonzero.
        return (this.params == null || BigInteger.ZERO.equals(this.params.exponent) || BigInteger.ZERO.equals(this.params.modulus) || BigInteger.ZERO.equals(this.params.publicExponent) || BigInteger.ZERO.equals(this.params.p) || BigInteger.ZERO.equals(this.params.q) || BigInteger.ZERO.equals(this.params.dP) || BigInteger.ZERO.equals(this.params.dQ) || BigInteger.ZERO.equals(this.params.qInv)) ? false : true;
    }
}
