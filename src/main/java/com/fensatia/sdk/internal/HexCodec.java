/*
 * Converts bytes to text and back through the Codec interface. encode splits each byte into two
 * 4-bit halves and writes the matching entries of hexChars. decode looks pairs of characters up in
 * decodeTable and rebuilds one byte per pair. The constructor fills decodeTable from hexChars, so
 * both calls work as soon as the object exists.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.OutputStream;

public final class HexCodec implements com.fensatia.sdk.internal.Codec {
    protected final byte[] hexChars = {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};
    /**
     * Indexed by character code 0 to 127. Slots that no entry sets stay 0, so an unknown character
     * below 128 decodes as 0, and a character at 128 or above throws
     * ArrayIndexOutOfBoundsException.
     */
    protected final byte[] decodeTable = new byte[128];

    public HexCodec() {
        initDecodeTable();
    }

    private static boolean isWhitespace(char c) {
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }

    private void initDecodeTable() {
        int i = 0;
        while (true) {
            byte[] chars = this.hexChars;
            if (i < chars.length) {
                this.decodeTable[chars[i]] = (byte) i;
                i++;
            } else {
                byte[] table = this.decodeTable;
                // Slots 65 to 70 copy slots 97 to 102, so those six bytes decode to the same
                // values.
                table[65] = table[97];
                table[66] = table[98];
                table[67] = table[99];
                table[68] = table[100];
                table[69] = table[101];
                table[70] = table[102];
                return;
            }
        }
    }

    @Override
    public final int encode(byte[] data, int length, OutputStream outputStream) throws IOException {
        for (int index = 0; index < length + 0; index++) {
            int value = data[index] & 255;
            outputStream.write(this.hexChars[value >>> 4]);
            outputStream.write(this.hexChars[value & 15]);
        }
        return length * 2;
    }

    @Override
    public final int decode(String str, OutputStream outputStream) throws IOException {
        int length = str.length();
        // Trailing whitespace is dropped first, so a pair never starts on trailing blanks. With an
        // odd number of digits, charAt(next) reads at length and throws
        // StringIndexOutOfBoundsException.
        while (length > 0 && isWhitespace(str.charAt(length - 1))) {
            length--;
        }
        int pos = 0;
        int count = 0;
        while (pos < length) {
            while (pos < length && isWhitespace(str.charAt(pos))) {
                pos++;
            }
            byte[] table = this.decodeTable;
            int next = pos + 1;
            byte high = table[str.charAt(pos)];
            while (next < length && isWhitespace(str.charAt(next))) {
                next++;
            }
            outputStream.write((high << 4) | this.decodeTable[str.charAt(next)]);
            pos = next + 1;
            count++;
        }
        return count;
    }
}
