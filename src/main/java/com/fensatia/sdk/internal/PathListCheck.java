package com.fensatia.sdk.internal;

import java.util.Iterator;

import app.nativeloader.NativeUtils;

/**
 * A security check that reports 1 when an entry listed by {@link EntryLister} contains the
 * decoded marker string, 0 otherwise.
 */
public final class PathListCheck implements SecurityCheck {
    private static int stateA = 0;
    private static int stateB = 1;

    private static char[] CHARS = {};

    @Override public final void check(SecurityCheckCallback callback) {

        int temp = stateA + 39;
        stateB = temp % 128;

        Iterator<String> iterator = EntryLister.list(new String[]{decodeString(new int[]{}, false, "").intern()})
                .iterator();

        while (iterator.hasNext()) {
            temp = stateA + 119;
            stateB = temp % 128;

            if (iterator.next().contains(decodeString(new int[]{}, true, "").intern())) {
                callback.onResult(1);
                return;
            }
        }
        callback.onResult(0);
    }


    private static String decodeString(int[] params, boolean reverse, String mask) {
        try {
            byte[] maskBytes = null;
            if (mask != null) {
                maskBytes = mask.getBytes(NativeUtils.nativeLookup(1019));
                int temp = stateB + 47;
                stateA = temp % 128;
            }
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = CHARS;
            char[] chars = new char[length];
            System.arraycopy(source, offset, chars, 0, length);
            if (maskBytes != null) {

                int temp = stateA + 29;
                stateB = temp % 128;
                char[] mixed;
                char previous;
                if (temp % 2 == 0) {
                    mixed = new char[length];
                    previous = '\u0001';
                } else {
                    mixed = new char[length];
                    previous = '\0';
                }

                int i = 0;

                while (i < length) {
                    if (maskBytes[i] == 1) {
                        mixed[i] = (char) (chars[i] * 2 + 1 - previous);
                    } else {
                        mixed[i] = (char) (chars[i] * 2 - previous);
                    }

                    previous = mixed[i];
                    ++i;
                }

                chars = mixed;
            }

            char[] copy;
            if (rotation > 0) {
                copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }


            if (reverse) {
                int temp = stateB + 41;
                stateA = temp % 128;
                copy = new char[length];


                for (int index = 0; index < length; index++) {
                    temp = stateB + 59;
                    stateA = temp % 128;
                    copy[index] = chars[length - index - 1];
                }

                chars = copy;
            }

            if (shift > 0) {
                for (int index = 0; index < length; ++index) {
                    chars[index] = (char) (chars[index] - params[2]);
                }
            }

            return new String(chars);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
