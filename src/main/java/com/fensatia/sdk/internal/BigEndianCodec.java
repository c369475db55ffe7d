/*
 * Packs and unpacks 32-bit ints as four bytes, most significant first, starting at a given offset.
 */
package com.fensatia.sdk.internal;

public abstract class BigEndianCodec {

    public static int readInt(byte[] squiggle, int start) {
        // The top byte needs no mask, since shifting it left by 24 pushes its sign bits out.
        // Example: bytes 01 02 03 04 give 0x01020304.
        return (squiggle[start++] << 24) | ((squiggle[start++] & 0xFF) << 16) | ((squiggle[start++] & 0xFF) << 8)
                | (squiggle[start++] & 0xFF);
    }

    public static void writeInt(int longByte, byte[] squiggle, int start) {
        squiggle[start++] = (byte) (longByte >>> 24);
        squiggle[start++] = (byte) (longByte >>> 16);
        squiggle[start++] = (byte) (longByte >>> 8);
        squiggle[start++] = (byte) (longByte);
    }

}
