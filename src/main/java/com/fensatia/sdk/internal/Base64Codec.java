/*
 * Encodes bytes as four-character groups drawn from a 64-entry alphabet and decodes such text back
 * to bytes, writing to an OutputStream and returning the count written. Encoding packs each three
 * input bytes into four 6-bit indices into ALPHABET and pads a short final group with PAD.
 * Decoding maps characters back through DECODE_TABLE, which the constructor fills from ALPHABET.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class Base64Codec implements Codec {
    protected final byte[] ALPHABET = {
        65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90,
        97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118,
        119, 120, 121, 122,
        48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47
    };
    protected byte PAD = 61;
    /**
     * Sized 128, so only characters below 128 can be looked up; characters absent from ALPHABET
     * keep the default 0 and decode as index 0 instead of failing.
     */
    protected final byte[] DECODE_TABLE = new byte[128];

    @Override
    public final int encode(byte[] data, int len, OutputStream out) throws IOException {
        // Largest multiple of three not above len: for len 7 this is 6. len must not exceed
        // data.length.
        int length = len / 3 * 3;
        for (int i = 0; i < length; i += 3) {
            // Masking with 255 turns the signed byte into 0..255, so the right shifts bring in no
            // sign bits.
            int first = data[i] & 255;
            int second = data[i + 1] & 255;
            int third = data[i + 2] & 255;
            out.write(ALPHABET[(first >>> 2) & 63]);
            out.write(ALPHABET[((first << 4) | (second >>> 4)) & 63]);
            out.write(ALPHABET[((second << 2) | (third >>> 6)) & 63]);
            out.write(ALPHABET[third & 63]);
        }
        int outLen = length / 3 * 4;
        // For len 7, rest is 1, so the tail writes two indexed characters and two PAD, and the
        // method returns 8 + 4 = 12.
        int rest = len - length;
        if (rest != 0) {
            if (rest == 1) {
                int first = data[length + 0] & 255;
                out.write(ALPHABET[(first >>> 2) & 63]);
                out.write(ALPHABET[(first << 4) & 63]);
                out.write(PAD);
                out.write(PAD);
            } else if (rest == 2) {
                int first = data[length + 0] & 255;
                int second = data[length + 1] & 255;
                out.write(ALPHABET[(first >>> 2) & 63]);
                out.write(ALPHABET[((first << 4) | (second >>> 4)) & 63]);
                out.write(ALPHABET[(second << 2) & 63]);
                out.write(PAD);
            }
            // a partial group is always counted as four output characters
            outLen += 4;
        }
        return outLen;
    }

    public Base64Codec() {
        initDecodeTable();
    }

    @Override
    public final int decode(String s, OutputStream out) throws IOException {
        int end;
        // Trailing newlines, carriage returns, tabs and spaces are dropped, so end points just
        // past the last group.
        for (end = s.length(); end > 0 && isWhitespace(s.charAt(end - 1)); end--) {
        }
        // the last four characters are decoded separately because they may hold padding
        int finish = end - 4;
        int outLen = 0;
        int i;
        // Whitespace is skipped only before finish; the final four characters are taken exactly as
        // they stand.
        for (i = 0; i < finish && isWhitespace(s.charAt(i)); i++) {
        }
        while (i < finish) {
            int j = i + 1;
            byte b1 = this.DECODE_TABLE[s.charAt(i)];
            for (; j < finish && isWhitespace(s.charAt(j)); j++) {
            }
            byte b2 = this.DECODE_TABLE[s.charAt(j)];
            j++;
            for (; j < finish && isWhitespace(s.charAt(j)); j++) {
            }
            byte b3 = this.DECODE_TABLE[s.charAt(j)];
            j++;
            for (; j < finish && isWhitespace(s.charAt(j)); j++) {
            }
            byte b4 = this.DECODE_TABLE[s.charAt(j)];
            // OutputStream.write keeps only the low eight bits, so no mask is needed: the six bits
            // of b1 join the top two bits of b2.
            out.write(b1 << 2 | b2 >> 4);
            out.write(b2 << 4 | b3 >> 2);
            out.write(b3 << 6 | b4);
            outLen += 3;
            for (i = j + 1; i < finish && isWhitespace(s.charAt(i)); i++) {
            }
        }
        // At least four characters must remain after trimming; otherwise finish is negative and
        // charAt throws StringIndexOutOfBoundsException.
        char c1 = s.charAt(finish);
        char c2 = s.charAt(end - 3);
        char c3 = s.charAt(end - 2);
        char c4 = s.charAt(end - 1);
        byte pad = this.PAD;
        int tailLen;
        // PAD in the third place means the group held one byte, and PAD in the fourth place means
        // two; otherwise it held three. An 8-character input ending in two PAD returns 3 + 1 = 4.
        if (c3 == pad) {
            byte b1 = this.DECODE_TABLE[c1];
            out.write(this.DECODE_TABLE[c2] >> 4 | b1 << 2);
            tailLen = 1;
        } else if (c4 == pad) {
            byte b1 = this.DECODE_TABLE[c1];
            byte b2 = this.DECODE_TABLE[c2];
            byte b3 = this.DECODE_TABLE[c3];
            out.write(b1 << 2 | b2 >> 4);
            out.write(b3 >> 2 | b2 << 4);
            tailLen = 2;
        } else {
            byte b1 = this.DECODE_TABLE[c1];
            byte b2 = this.DECODE_TABLE[c2];
            byte b3 = this.DECODE_TABLE[c3];
            byte b4 = this.DECODE_TABLE[c4];
            out.write(b1 << 2 | b2 >> 4);
            out.write(b2 << 4 | b3 >> 2);
            out.write(b4 | b3 << 6);
            tailLen = 3;
        }
        return outLen + tailLen;
    }

    /**
     * Decodes the first length bytes of data, read as the characters they stand for.
     */
    public final int decode(byte[] data, int length, OutputStream out) throws IOException {
        // ISO-8859-1 maps each byte to the char of the same value, so bytes 128 and above become
        // chars that fall outside DECODE_TABLE when looked up.
        return decode(new String(data, 0, length, StandardCharsets.ISO_8859_1), out);
    }

    private static boolean isWhitespace(char c) {
        // Only these four characters count as whitespace; other space characters are read as data.
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }

    protected final void initDecodeTable() {
        for (int i = 0; i < this.ALPHABET.length; i++) {
            this.DECODE_TABLE[this.ALPHABET[i]] = (byte) i;
        }
    }
}
