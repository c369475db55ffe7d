package com.fensatia.sdk.internal;

import javax.crypto.BadPaddingException;

/**
 * Pads the last block of a block cipher's input and counts the padding when taking it off.
 */
public interface PaddingScheme {

    /**
     * Pads in from inOff to its end and returns the number of bytes added.
     */
    int addPadding(byte[] in, int inOff);

    int countPadding(byte[] in) throws BadPaddingException;
}
