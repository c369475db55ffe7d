package com.fensatia.sdk.internal;

/**
 * The key usage extension's bits as an int: digitalSignature is 0x80 of the first byte,
 * keyCertSign 0x04, decipherOnly 0x8000.
 */
public final class KeyUsage {

    public final int bits;

    public KeyUsage(byte[] bitString) {
        int value = bitString.length > 0 ? bitString[0] & 0xff : 0;
        if (bitString.length > 1) {
            value |= (bitString[1] & 0xff) << 8;
        }
        bits = value;
    }
}
