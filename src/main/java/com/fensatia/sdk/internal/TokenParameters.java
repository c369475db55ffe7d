package com.fensatia.sdk.internal;

/**
 * How a code is generated: its OATH key, its length in characters and its format (2: decimal
 * digits, otherwise hexadecimal).
 */
public final class TokenParameters {
    public int version;
    public int mode;
    public byte length;
    public int format;
    public byte[] key;
}
