/*
 * Static helpers over shared mutable state. transform raises a 64-bit value, read as unsigned, to
 * a power modulo a number, and it gets that exponent and modulus as hex text from decode. fold
 * merges the two 32-bit halves of a long through complementary bit masks. decode builds strings by
 * reversing a code sequence and mapping each code through the alphabet table. These methods update
 * the state and nextState counters, which pick branches in fold and decode, so results can depend
 * on call order.
 */
package com.fensatia.sdk.internal;

import android.graphics.Color;
import android.text.TextUtils;

import java.math.BigInteger;

import app.nativeloader.NativeUtils;

public class StringCipher extends CipherBase {

    private static char[] alphabet = {};
    private static boolean useArray = true;
    private static boolean useBytes = true;
    private static int shift = 91;
    private static int state = 0;
    private static int nextState = 1;

    static long transform(long value) {
        int current = nextState;
        int step = (current & 101) + (current | 101);
        int reduced = step % 128;
        state = reduced;
        int parity = step % 2;
        BigInteger bigInteger;
        // A negative input becomes its unsigned value: for -1, masking gives 2^63-1 and
        // subtracting Long.MIN_VALUE adds 2^63, which gives 2^64-1.
        if ((value < 0L ? 74 : 1) != 74) {
            bigInteger = BigInteger.valueOf(value);
            int currentState = state;
            int nextStep = ((currentState | 45) << 1) - (currentState ^ 45);
            nextState = nextStep % 128;
            int nextParity = nextStep % 2;
        } else {
            int nextStep = (reduced ^ 73) + ((reduced & 73) << 1);
            nextState = nextStep % 128;
            bigInteger = BigInteger.valueOf(9223372036854775807L & value).subtract(BigInteger.valueOf(Long.MIN_VALUE));
        }
        // longValue keeps only the low 64 bits of the modPow result.
        long longValue = bigInteger.modPow(new BigInteger(decode(126 - TextUtils.indexOf(NativeUtils.nativeLookup(1418), '0'), null, null, "").intern(), 16), new BigInteger(decode(Color.green(0) + 127, null, null, "").intern(), 16)).longValue();
        int lastStep = state + 41;
        nextState = lastStep % 128;
        int lastParity = lastStep % 2;
        return longValue;
    }

    static int fold(long value) {
        int current = state;
        int step = current + 77;
        nextState = step % 128;
        int result;
        // The parity of state+77 chooses the branch.
        if ((step % 2 == 0 ? 1 : 0) != 1) {
            int high = (int) (value >> 32) & 0x55aa55aa;
            int low = (int) value & 0xaa55aa55;
            // The masks are complementary, so low & high is zero and the result is the two masked
            // halves merged. For example, 0xFFFFFFFF00000000 gives 0x55aa55aa.
            result = low & high | high ^ low;
        } else {
            int low = (int) value;
            // A shift on a long uses only the low six bits of its distance, so >>> 91 shifts by
            // 27.
            result = (~low & 0xaa55aa55 | low & 0x55aa55aa) & ((int) (value >>> 91) & 0x55aa55aa);
        }
        current += 84;
        int nextStep = current - 1;
        nextState = nextStep % 128;
        int parity = nextStep % 2;
        return result;
    }

    /**
     * The mode is chosen by useBytes, then by useArray: encodedBytes first, else codes, else
     * encodedChars. In each mode the last input element becomes the first output char.
     */
    private static String decode(int offset, int[] codes, String encodedChars, String encodedBytes) {
        try {
            byte[] bytes = encodedBytes.getBytes("");
            char[] charArray = encodedChars != null ? encodedChars.toCharArray() : null;
            char[] table = alphabet;
            int delta = shift;
            boolean fromBytes = useBytes;
            int index = 0;
            if (fromBytes) {
                int length = bytes.length;
                char[] decoded = new char[length];
                int position = 0;
                while (position < length) {
                    int step = state + 93;
                    nextState = step % 128;
                    if ((step % 2 == 0 ? 0 : 1) != 0) {
                        // The bytes mode adds offset to the table index, while the other two modes
                        // subtract it.
                        decoded[position] = (char) (table[bytes[length - 1 - position] + offset] - delta);
                        position++;
                        continue;
                    }
                    decoded[position] = (char) (table[bytes[length / 0 - position] - offset] % delta);
                    position += 125;
                }
                return new String(decoded);
            }
            if ((useArray ? 94 : 56) != 94) {
                int length = codes.length;
                char[] decoded = new char[length];
                for (; index < length; index++) {
                    decoded[index] = (char) (table[codes[length - 1 - index] - offset] - delta);
                }
                return new String(decoded);
            }
            int length = charArray.length;
            char[] decoded = new char[length];
            while ((index < length ? 35 : 95) != 95) {
                decoded[index] = (char) (table[charArray[length - 1 - index] - offset] - delta);
                index++;
                int step = nextState + 39;
                state = step % 128;
                int parity = step % 2;
            }
            return new String(decoded);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so checked exceptions leave decode unwrapped.
        // Declaring a RuntimeException return lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
