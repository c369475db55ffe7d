package com.fensatia.sdk.internal;

import java.math.BigInteger;

/**
 * This utility class encodes binary integer data padded to the
 * octet-length determined by the RSA modulus.
 */
final class FixedWidthEncoder {

    /**
     * parameters whose modulus sizes the encoded data
     */
    RsaKeyParams params;

    /**
     * Selects which of the two block sizes the encoded output is fixed to.
     */
    boolean signing;

    /**
     * @return the input block size in bytes
     */
    public final int getInputSize() {
        // Block sizes come from the modulus length in whole bytes. A 2048-bit modulus gives 256
        // bytes, so signing uses input 255 and output 256, and the other mode the reverse.
        int bits = params.modulus.bitLength();
        return signing ? (bits + 7) / 8 - 1 : (bits + 7) / 8;
    }

    /**
     * @return the output block size in bytes
     */
    public final int getOutputSize() {
        int bits = params.modulus.bitLength();
        return signing ? (bits + 7) / 8 : (bits + 7) / 8 - 1;
    }

    /**
     * This method gets the encoded bytes for an RSA number.
     *
     * @param number to be encoded
     * @return fixed width byte array
     */
    public final byte[] encode(final BigInteger number) {
        // toByteArray is big-endian two's complement, so a positive value with its top bit set
        // gains a leading zero byte.
        byte[] scratch = number.toByteArray();
        if (signing) {
            // Only an oversize array with a zero lead byte is trimmed. A shorter one is
            // left-padded with zeros to the output size, and a longer one without a zero lead is
            // returned as is.
            if (scratch[0] == 0 && scratch.length > getOutputSize()) {
                // if the sign byte made the result too big by one,
                // trim off the leading zero byte
                byte[] newScratch = new byte[scratch.length - 1];
                System.arraycopy(scratch, 1, newScratch, 0, newScratch.length);
                scratch = newScratch;
            } else if (scratch.length < getOutputSize()) {
                // if its less than the expected size bump the buffer
                byte[] newScratch = new byte[getOutputSize()];
                System.arraycopy(scratch, 0, newScratch, newScratch.length - scratch.length, scratch.length);
                scratch = newScratch;
            }
        } else {
            // Only one leading zero is dropped here, and nothing is padded, so the result can be
            // shorter than getOutputSize. BigInteger.ZERO encodes as one zero byte and comes back
            // empty.
            if (scratch[0] == 0) {
                // trim off the leading zero byte
                byte[] newScratch = new byte[scratch.length - 1];
                System.arraycopy(scratch, 1, newScratch, 0, newScratch.length);
                scratch = newScratch;
            }
        }
        return scratch;
    }
}
