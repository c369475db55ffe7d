package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An RSA key kept as key data: the bytes are the key as RsaKeyData writes it
 * (private flag, modulus, exponent), so a key pair record holds it like any other key bytes.
 */
public final class KeyEntry extends KeyData {

    public KeyEntry() {
    }

    public KeyEntry(RsaKeyParams key) {
        super(encode(key));
    }

    private static byte[] encode(RsaKeyParams key) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            new RsaKeyData(key).write(new DataOutputStream(bytes));
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage());
        }
        return bytes.toByteArray();
    }

    public RsaKeyParams valueOf() {
        RsaKeyData record = new RsaKeyData();
        try {
            record.read(new DataInputStream(new ByteArrayInputStream(keyData)));
        } catch (IOException e) {
            throw new IllegalArgumentException("Stored key unreadable: " + e.getMessage());
        }
        return record.valueOf();
    }
}
