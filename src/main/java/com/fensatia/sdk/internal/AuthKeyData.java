/*
 * Holds an authentication key record (an id, a cSR byte array, a public key and a private key) and
 * converts it to and from a data stream. write emits the fields in a fixed order and read consumes
 * them in the same order, so the two must change together. equals and hashCode compare field
 * contents, and isValid requires every field to be present and non-empty or valid.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.nativeloader.NativeUtils;

public class AuthKeyData extends SerializableData {
    /**
     * Defaults are empty arrays and a new KeyData, so a no-argument instance can be hashed or
     * written; the constructor stores whatever references it is given, and a null array there
     * makes hashCode and write throw NullPointerException.
     */
    protected byte[] authId = new byte[0];
    protected byte[] cSR = new byte[0];
    protected KeyData publicKey = new KeyData();
    /**
     * Declared as the general SerializableData type, unlike publicKey, so any subtype can be
     * stored here.
     */
    protected SerializableData privateKey = new KeyData();

    public AuthKeyData() {
    }

    public AuthKeyData(byte[] authId, byte[] cSR, KeyData publicKey, SerializableData privateKey) {
        this.authId = authId;
        this.cSR = cSR;
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public final SerializableData getPrivateKey() {
        return this.privateKey;
    }

    public final byte[] getAuthIdBytes() {
        return this.authId;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (getClass() != object.getClass()) {
            return false;
        }
        AuthKeyData other = (AuthKeyData) object;
        if (!ArrayOps.areEqual(this.authId, other.authId) || !ArrayOps.areEqual(this.cSR, other.cSR)) {
            return false;
        }
        // The keys count as equal when both references match (including both null), or when this
        // key is non-null and equals the other's; privateKey below follows the same rule.
        if (this.publicKey != other.publicKey && (this.publicKey == null || !this.publicKey.equals(other.publicKey))) {
            return false;
        }
        if (this.privateKey == other.privateKey || (this.privateKey != null && this.privateKey.equals(other.privateKey))) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i;
        int hash;
        int i2 = 0;
        int i3 = 0;
        // Each byte is shifted left by its index mod 4 and summed. For example, authId {1, 2}
        // gives 1 + 4 = 5, and hash becomes (5 + 51) * 17 = 952. Bytes are signed, so negative
        // bytes lower the sum.
        for (i = 0; i < this.authId.length; i++) {
            i3 += this.authId[i] << (i % 4);
        }
        hash = (i3 + 51) * 17;
        i3 = 0;
        for (i = 0; i < this.cSR.length; i++) {
            i3 += this.cSR[i] << (i % 4);
        }
        hash = (hash + i3) * 17;
        if (this.publicKey != null) {
            i3 = this.publicKey.hashCode();
        } else {
            i3 = 0;
        }
        hash = (hash + i3) * 17;
        if (this.privateKey != null) {
            i2 = this.privateKey.hashCode();
        }
        return hash + i2;
    }

    @Override
    public String toString() {
        return NativeUtils.nativeLookup(1308) + HexUtils.toHex(this.authId) + ", cSR=" + HexUtils.toHex(this.cSR) + ", publicKey=" + this.publicKey + ", privateKey=" + this.privateKey + '}';
    }

    @Override
    public final void write(DataOutputStream dataOutputStream) throws IOException {
        // Each array is preceded by a two-byte length; writeShort keeps only the low 16 bits, so
        // an array longer than 65535 bytes would not read back correctly.
        dataOutputStream.writeShort(this.authId.length);
        dataOutputStream.write(this.authId);
        dataOutputStream.writeShort(this.cSR.length);
        dataOutputStream.write(this.cSR);
        this.publicKey.write(dataOutputStream);
        // The private key goes through DataSerializer, and read reads it back through
        // the same instance.
        DataSerializer.INSTANCE.writeObject(dataOutputStream, this.privateKey);
    }

    @Override
    public final void read(DataInputStream dataInputStream) throws IOException {
        this.authId = StreamUtils.readShortPrefixed(dataInputStream);
        this.cSR = StreamUtils.readShortPrefixed(dataInputStream);
        // A fresh KeyData is filled, so reading never alters a public key object shared with the
        // constructor's caller.
        this.publicKey = new KeyData();
        this.publicKey.read(dataInputStream);
        // A stream holding an object that is not SerializableData at this position fails here with
        // ClassCastException.
        this.privateKey = (SerializableData) DataSerializer.INSTANCE.readObject(dataInputStream);
    }

    @Override
    public final boolean isValid() {
        return this.authId != null && this.authId.length > 0 && this.cSR != null && this.cSR.length > 0 && this.publicKey != null && this.publicKey.isValid() && this.privateKey != null && this.privateKey.isValid();
    }
}
