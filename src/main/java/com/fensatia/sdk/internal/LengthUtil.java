package com.fensatia.sdk.internal;

/**
 * Sizes of DER headers.
 */
public final class LengthUtil {

    private LengthUtil() {
    }

    /**
     * The bytes a length field takes: one below 128, else one plus the length's bytes.
     */
    public static int lengthOfLength(int length) {
        int size = 1;
        if (length > 127) {
            for (int value = length; value != 0; value >>>= 8) {
                size++;
            }
        }
        return size;
    }

    /**
     * The bytes a tag takes: one below 31, else one plus its base-128 digits.
     */
    public static int tagLength(int tagNumber) {
        int size = 1;
        if (tagNumber >= 31) {
            for (int value = tagNumber; value != 0; value >>>= 7) {
                size++;
            }
        }
        return size;
    }
}
