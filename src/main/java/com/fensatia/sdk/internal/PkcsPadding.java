/*
 * Counts and adds PKCS7-style padding, in which each pad byte holds the number of pad bytes.
 */
package com.fensatia.sdk.internal;

import javax.crypto.BadPaddingException;

import app.nativeloader.u;

/**
 * A padder that adds PKCS7/PKCS5 padding to a block.
 */
public final class PkcsPadding implements PaddingScheme {

    @Override
    public final int countPadding(byte[] in) throws BadPaddingException {
        // The last byte gives the pad length; zero, or more than the array holds, is rejected.
        int count = in[in.length - 1] & 0xff;
        if (count > in.length || count == 0) {
            throw new BadPaddingException(u.a(1784));
        }

        for (int i = 1; i <= count; i++) {
            if (in[in.length - i] != count) {
                throw new BadPaddingException(u.a(1784));
            }
        }

        return count;
    }

    @Override
    public final int addPadding(byte[] in, int inOff) {
        // With a 16-byte block and inOff 12, four bytes of value 4 are written and 4 is returned;
        // an inOff equal to the length writes nothing and returns 0.
        byte paddedCharacters = (byte) (in.length - inOff);

        for (; inOff < in.length; inOff++) {
            in[inOff] = paddedCharacters;
        }

        return paddedCharacters;
    }
}
