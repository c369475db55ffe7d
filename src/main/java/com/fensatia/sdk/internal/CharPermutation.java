package com.fensatia.sdk.internal;

public final class CharPermutation {
    
    // Moves the characters whose mask bit equals the given bit to the first four slots.
    public static char[] apply(long mask, char[] buf, int bit) {

        int index = 4;
        int insert = 0;

        char[] reordered = new char[buf.length];

        for (int k = 0; k < buf.length; k++) {

            if ((mask >>> k & 1) == bit && insert < 4 || index >= reordered.length) {
                
                reordered[insert] = buf[k];
                insert++;
                
            } else {
                
                reordered[index] = buf[k];
                index++;
            }
        }

        return reordered;
    }
}
