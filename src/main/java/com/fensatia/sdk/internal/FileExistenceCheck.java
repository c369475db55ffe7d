/*
 * Security check that tests whether a fixed list of file paths exists and reports an integer
 * result through SecurityCheckCallback. The static initializer builds the list once. It sets the
 * keys with initKeys and then decodes a string from NativeUtils.nativeLookup with decode and
 * KeyStream. check stops at the first missing path and reports a code at that point. If the loop
 * finishes, it reports 0. The static flowSeed and flowState counters are shared by check and
 * decode and are rewritten on each call.
 */
package com.fensatia.sdk.internal;

import android.graphics.Color;
import android.widget.ExpandableListView;

import java.io.File;

import app.nativeloader.NativeUtils;

public final class FileExistenceCheck implements SecurityCheck {
    private static long keyLong;
    private static int keyInt;
    private static int flowSeed = 1;
    private static char keyChar;
    // Paths whose existence is checked.
    private static final String[] PATHS;
    private static int flowState;

    static {
        // This must come before decode, because every decoded character is XORed with keyLong,
        // keyInt and keyChar.
        initKeys();
        String[] paths = new String[1];
        // Both library calls return 0 for these arguments, so red is '\0' and offset equals the
        // literal.
        char red = (char) Color.red(0);
        int offset = -1303915010 - ExpandableListView.getPackedPositionGroup(0L);
        // Interned so the path string is shared with any equal string constant.
        paths[0] = decode("", red, NativeUtils.nativeLookup(1481), offset, "").intern();
        PATHS = paths;
        int i1 = flowSeed + 11;
        flowState = i1 % 128;
        if ((i1 % 2 == 0 ? 0 : 1) != 0) {
            try {
                int length = ((java.lang.Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override
    public final void check(SecurityCheckCallback result) {
        int i = flowState + 1;
        int i1 = i % 128;
        flowSeed = i1;
        String[] paths;
        int length;
        int i2;
        if ((i % 2 == 0 ? 1 : 0) != 1) {
            paths = PATHS;
            length = paths.length;
            i2 = 0;
        } else {
            paths = PATHS;
            length = paths.length;
            i2 = 1;
        }
        i1 += 33;
        flowState = i1 % 128;
        int i3 = i1 % 2;
        for (; i2 < length; i2++) {
            String path = paths[i2];
            // A path counts as present only if File.exists reports it. A missing path ends the
            // check early.
            if (!new File(path).exists()) {
                int i4 = flowState + 69;
                flowSeed = i4 % 128;
                if (i4 % 2 == 0) {
                    result.onResult(0);
                    return;
                }
                result.onResult(1);
                return;
            }
        }
        // Reached only when no checked path is missing.
        result.onResult(0);
        int i5 = flowSeed + 51;
        flowState = i5 % 128;
        if (i5 % 2 != 0) {
            try {
                ((FileExistenceCheck) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    static void initKeys() {
        // Fixed key values mixed into every character that decode produces.
        keyLong = 0L;
        keyInt = 0;
        keyChar = '\u576a';
    }

    // Decodes an obfuscated string with a keystream derived from the two seeds.
    private static String decode(String counterSeed, char xorKey, String encoded, int offset, String stateSeed) {
        java.lang.Object stateSource = stateSeed;
        java.lang.Object encodedSource = encoded;
        java.lang.Object counterSource = counterSeed;
        int i1 = flowState;
        int i2 = i1 + 89;
        flowSeed = i2 % 128;
        int i3 = i2 % 2;
        int i4 = 1;
        int i5 = 0;
        if ((stateSeed != null ? 11 : 89) == 11) {
            i1 += 63;
            flowSeed = i1 % 128;
            if ((i1 % 2 == 0 ? 1 : 0) != 0) {
                stateSource = stateSeed.toCharArray();
                try {
                    int i6 = 13 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                stateSource = stateSeed.toCharArray();
            }
        }
        char[] stateChars = (char[]) stateSource;
        char[] input = (char[]) ((encoded != null ? 0 : 1) == 0 ? encoded.toCharArray() : encodedSource);
        char[] counterChars = (char[]) ((counterSeed == null ? 0 : i4) != 0 ? counterSeed.toCharArray() : counterSource);
        // The seed arrays are cloned, so the keystream state is changed only on copies.
        char[] state = (char[]) stateChars.clone();
        char[] counter = (char[]) counterChars.clone();
        // Mixes xorKey into the first state word and offset into the third counter word before any
        // character is produced.
        state[0] = (char) (xorKey ^ state[0]);
        counter[2] += (char) offset;
        int length = input.length;
        char[] decoded = new char[length];
        while ((i5 < length ? 2 : 27) == 2) {
            int i6 = flowSeed + 15;
            flowState = i6 % 128;
            int i7 = i6 % 2;
            // Advances the keystream state for index i5 before that character is decoded.
            KeyStream.step(state, counter, i5);
            // Each output character is the input character XORed with one state word and the three
            // static keys. Index 0 uses state[3], index 1 uses state[0], and so on cyclically.
            decoded[i5] = (char) (int) (input[i5] ^ state[(i5 + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
            i5++;
            int i8 = flowSeed + 123;
            flowState = i8 % 128;
            int i9 = i8 % 2;
        }
        return new String(decoded);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
