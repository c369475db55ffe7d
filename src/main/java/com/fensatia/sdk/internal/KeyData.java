package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.nativeloader.NativeUtils;

/**
 * Encapsulates key data.
 */
public class KeyData extends SerializableData {

    /** The encoded data. */
    protected byte[] keyData = new byte[0];

    /**
     * Constructor for serialisation.
     */
    public KeyData() {
    }

    /**
     * Constructor.
     *
     * @param keyData The encoded key data as a byte array.
     */
    public KeyData(byte[] keyData) {
        // The array is stored by reference, not copied. Caller changes show through, and
        // getKeyData hands out this same array.
        this.keyData = keyData;
    }

    // -- Methods --------------------------------------------------------------

    /**
     * @return the keyData
     */
    public final byte[] getKeyData() {
        return keyData;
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
        // Exact class match, so a subclass instance never equals a plain KeyData, even with the
        // same bytes.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final KeyData other = (KeyData) obj;
        if (!ArrayOps.areEqual(keyData, other.keyData)) {
            return false;
        }
        return true;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        int hash = 0;
        byte[] bytes = keyData;
        for (int i = 0; i < bytes.length; i++) {
            // Shift binds looser than %, so each byte is shifted by its position modulo 4. Bytes
            // {1, 1} give 1 + 2 = 3, so the hash is 584. Null data throws here.
            hash += bytes[i] << i % 4;
        }
        return 581 + hash;
    }

    @Override
    public String toString() {
        return new StringBuilder(NativeUtils.nativeLookup(1929)).append(HexUtils.toHex(keyData)).append('}').toString();
    }

    // -- Serialisable ---------------------------------------------------------

    /**
     * Writes the object state to the stream.
     *
     * @see com.fensatia.sdk.internal.SerializableData#write(java.io.DataOutputStream)
     */
    @Override
    public void write(DataOutputStream out) throws IOException {
        byte[] d = keyData;
        // writeShort keeps only the low 16 bits of the length, so the prefix matches the data only
        // up to 65535 bytes.
        out.writeShort(d.length);
        out.write(d);
    }

    /**
     * Reads the object state from the stream.
     *
     * @see com.fensatia.sdk.internal.SerializableData#read(java.io.DataInputStream)
     */
    @Override
    public void read(DataInputStream in) throws IOException {
        keyData = StreamUtils.readShortPrefixed(in);
    }

    /**
     * @see com.fensatia.sdk.internal.SerializableData#isValid()
     */
    @Override
    public boolean isValid() {
        // Null or empty data is invalid. The no-argument constructor leaves it empty until read or
        // set.
        return (keyData != null) && (keyData.length > 0);
    }
}
