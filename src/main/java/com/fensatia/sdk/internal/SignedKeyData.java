package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.nativeloader.NativeUtils;

/**
 * Encapsulates key data together with a private key.
 */
public class SignedKeyData extends KeyData {

    /** The private key. */
    protected SerializableData privateKey = new CapabilityParams();

    /**
     * Constructor for serialisation.
     */
    public SignedKeyData() {
    }

    /**
     * Constructor.
     *
     * @param keyData The encoded key data as a byte array.
     * @param privateKey The private key.
     */
    public SignedKeyData(byte[] keyData, SerializableData privateKey) {
        // Key bytes and private key are kept by reference, not copied.
        super(keyData);
        this.privateKey = privateKey;
    }

    // -- Methods --------------------------------------------------------------

    /**
     * @return the privateKey
     */
    public final SerializableData getPrivateKey() {
        return privateKey;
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
        final SignedKeyData other = (SignedKeyData) obj;
        if (!ArrayOps.areEqual(keyData, other.keyData)) {
            return false;
        }
        // The private keys match if they are the same reference or equal. Null matches only null.
        if (privateKey != other.privateKey && (privateKey == null || !privateKey.equals(other.privateKey))) {
            return false;
        }
        return true;
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Starts at 213, adds position-shifted bytes as KeyData does, then mixes in the private
        // key. Empty data with a null key gives 71 * 213 = 15123.
        int hash = 213;
        byte[] bytes = keyData;
        for (int i = 0; i < bytes.length; i++) {
            hash += bytes[i] << i % 4;
        }
        hash = 71 * hash + (privateKey != null ? privateKey.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return new StringBuilder(NativeUtils.nativeLookup(769)).append(HexUtils.toHex(keyData)).append(", privateKey=")
                .append(privateKey).append('}').toString();
    }

    // -- Serialisable ---------------------------------------------------------

    /**
     * Writes the object state to the stream.
     *
     * @see com.fensatia.sdk.internal.EncodedKeyData#write(java.io.DataOutputStream)
     */
    @Override
    public final void write(DataOutputStream out) throws IOException {
        // Base key data is written first, then the private key through DataSerializer. read must
        // follow the same order.
        super.write(out);
        DataSerializer.INSTANCE.writeObject(out, privateKey);
    }

    /**
     * Reads the object state from the stream.
     *
     * @see com.fensatia.sdk.internal.EncodedKeyData#read(java.io.DataInputStream)
     */
    @Override
    public final void read(DataInputStream in) throws IOException {
        super.read(in);
        // Replaces the private key with whatever the serializer returns. Any other type throws
        // ClassCastException.
        privateKey = (SerializableData) DataSerializer.INSTANCE.readObject(in);
    }

    /**
     * @see com.fensatia.sdk.internal.EncodedKeyData#isValid()
     */
    @Override
    public final boolean isValid() {
        // Valid only when both the base data and the private key are valid.
        return super.isValid() && privateKey.isValid();
    }
}
