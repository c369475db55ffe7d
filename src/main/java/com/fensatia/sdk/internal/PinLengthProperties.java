/*
 * Reports a PIN length fixed at construction through the PinProperties interface. getLength
 * returns the stored value exactly as given. There is no range check, so a zero or negative length
 * passes straight through.
 */
package com.fensatia.sdk.internal;

public final class PinLengthProperties implements com.fensatia.sdk.PinProperties {
    private static int counter = 0;
    private static int state = 1;
    /**
     * Set once in the constructor and the only source for getLength.
     */
    private final int length;

    public PinLengthProperties(int length) {
        this.length = length;
    }

    @Override
    public final int getLength() {
        int counter = PinLengthProperties.counter;
        int step = counter + 47;
        state = step % 128;
        int length;
        if ((step % 2 == 0 ? 83 : 61) != 61) {
            length = this.length;
            try {
                int size = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            length = this.length;
        }
        counter += 21;
        state = counter % 128;
        if ((counter % 2 == 0 ? 71 : 49) != 71) {
            return length;
        }
        try {
            ((PinLengthProperties) null).superHashCode();
            return length;
        } catch (Throwable e) {
            throw e;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
