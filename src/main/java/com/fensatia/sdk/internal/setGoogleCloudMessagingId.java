package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;

import app.nativeloader.NativeUtils;

/**
 * Holds a {@code tanh} value, a flag with two big integers, and reads or writes
 * it with length-prefixed byte arrays.
 */
public class setGoogleCloudMessagingId extends setPin {

    protected tanh AppMultifactor;

    public setGoogleCloudMessagingId() {
        // The default is flag true with two zeros, which AppMultifactor() reports as not set.
        AppMultifactor = new tanh(true, BigInteger.ZERO, BigInteger.ZERO);
    }

    public setGoogleCloudMessagingId(tanh key) {
        // The key replaces the default directly, and null is accepted.
        AppMultifactor = new tanh(true, BigInteger.ZERO, BigInteger.ZERO);
        AppMultifactor = key;
    }

    public final tanh valueOf() {
        return AppMultifactor;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (obj == null) {
            return false;
        }

        if (getClass() != obj.getClass()) {
            return false;
        }

        setGoogleCloudMessagingId other = (setGoogleCloudMessagingId) obj;
        // Equal when both are the same reference, or when the flag and both integers match.
        return AppMultifactor == other.AppMultifactor ||
                AppMultifactor != null && other.AppMultifactor != null && AppMultifactor.valueOf() == other.AppMultifactor.valueOf() && AppMultifactor.valueOf.equals(other.AppMultifactor.valueOf) && AppMultifactor.values.equals(other.AppMultifactor.values);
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
    public final void getAuthId(DataOutputStream out) throws IOException {
        // The order is flag, then the valueOf integer, then the values integer. Reading must
        // follow the same order.
        out.writeBoolean(AppMultifactor.valueOf());

        byte[] bytes = AppMultifactor.valueOf.toByteArray();
        // writeShort keeps only the low 16 bits, so each array must stay under 65536 bytes.
        out.writeShort(bytes.length);
        out.write(bytes);

        bytes = AppMultifactor.values.toByteArray();
        out.writeShort(bytes.length);
        out.write(bytes);
    }

    @Override
    public final void valueOf(DataInputStream in) throws IOException {
        // BigInteger parses two's complement, so the signs written by toByteArray round-trip.
        AppMultifactor =
                new tanh(in.readBoolean(), new BigInteger(setMessage.getAuthId(in)),
                        new BigInteger(setMessage.getAuthId(in)));
    }

    @Override
    public final boolean AppMultifactor() {
        // Set only when both integers are non-zero. The flag is not considered.
        return AppMultifactor != null && !BigInteger.ZERO.equals(
                AppMultifactor.values) && !BigInteger.ZERO.equals(AppMultifactor.valueOf);
    }
}
