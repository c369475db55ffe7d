/*
 * Wraps one RsaKeyParams value and writes it as a boolean flag, then the modulus, then the
 * exponent. Each number is written as a two-byte length followed by the BigInteger's
 * two's-complement bytes. The read method builds a new RsaKeyParams from that same layout. The
 * isValid check treats a null value, a zero modulus or a zero exponent as not set.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;

import app.nativeloader.NativeUtils;

/**
 * Holds a {@code RsaKeyParams} value, a flag with two big integers, and reads or writes
 * it with length-prefixed byte arrays.
 */
public class RsaKeyData extends SerializableData {

    protected RsaKeyParams AppMultifactor;

    public RsaKeyData() {
        // The default is flag true with two zeros, which isValid() reports as not set.
        AppMultifactor = new RsaKeyParams(true, BigInteger.ZERO, BigInteger.ZERO);
    }

    /**
     * The key is stored as given. A null key makes isValid return false and makes write throw
     * NullPointerException.
     */
    public RsaKeyData(RsaKeyParams key) {
        AppMultifactor = new RsaKeyParams(true, BigInteger.ZERO, BigInteger.ZERO);
        AppMultifactor = key;
    }

    public final RsaKeyParams valueOf() {
        return AppMultifactor;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (obj == null) {
            return false;
        }

        // Exact class comparison means a subclass instance never equals a RsaKeyData. Two values
        // are equal when they are the same object, or when they match in flag, modulus and
        // exponent.
        if (getClass() != obj.getClass()) {
            return false;
        }

        RsaKeyData other = (RsaKeyData) obj;
        return AppMultifactor == other.AppMultifactor ||
                AppMultifactor != null && other.AppMultifactor != null && AppMultifactor.valueOf() == other.AppMultifactor.valueOf() && AppMultifactor.modulus.equals(other.AppMultifactor.modulus) && AppMultifactor.exponent.equals(other.AppMultifactor.exponent);
    }

    @Override
    public int hashCode() {
        int hashCode;
        if (AppMultifactor != null) {
            hashCode = AppMultifactor.hashCode();
        } else {
            hashCode = 0;
        }

        return ((hashCode + 395));
    }

    @Override
    public String toString() {
        return NativeUtils.nativeLookup(1757) +
                AppMultifactor + '}';
    }

    @Override
    public final void write(DataOutputStream out) throws IOException {
        // The order is flag, then the modulus, then the exponent. Reading must
        // follow the same order.
        out.writeBoolean(AppMultifactor.valueOf());

        // toByteArray keeps a sign byte, so a modulus of 255 is written as length 2 followed by
        // the bytes 0x00 0xFF.
        byte[] bytes = AppMultifactor.modulus.toByteArray();
        out.writeShort(bytes.length);
        out.write(bytes);

        bytes = AppMultifactor.exponent.toByteArray();
        out.writeShort(bytes.length);
        out.write(bytes);
    }

    @Override
    public final void read(DataInputStream in) throws IOException {
        // Java evaluates the arguments left to right, so the flag, modulus and exponent are read
        // in the order write produced them.
        AppMultifactor =
                new RsaKeyParams(in.readBoolean(), new BigInteger(StreamUtils.readShortPrefixed(in)),
                        new BigInteger(StreamUtils.readShortPrefixed(in)));
    }

    @Override
    public final boolean isValid() {
        return AppMultifactor != null && !BigInteger.ZERO.equals(
                AppMultifactor.exponent) && !BigInteger.ZERO.equals(AppMultifactor.modulus);
    }
}
