/*
 * Static, independent string helpers: substring replacement, narrowing each char to a byte, hex
 * encoding of byte arrays and its reverse, and splitting on single dots, where a doubled dot
 * stands for a literal dot. The hexDigits table is shared state, used only by toHex. toBytes,
 * toHex and fromHex return null for null input. split returns an empty array for null input.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

import app.nativeloader.u;

public final class HexUtils {
    static char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};


    public static String replace(String str, String pattern, String replace) {

        int s = 0;
        int e = 0;
        StringBuffer result = new StringBuffer();

        // Replaces non-overlapping matches from left to right, for example replace("a.b.c", ".",
        // "-") copies "a", then "-", then "b", then "-", then the tail "c", giving "a-b-c".
        while ((e = str.indexOf(pattern, s)) >= 0) {
            result.append(str.substring(s, e));
            result.append(replace);
            s = e + pattern.length();
        }
        result.append(str.substring(s));
        return result.toString();
    }

    /*
     * Helper to make a byte array from the characters of a String
     *
     */
    public static byte[] toBytes(String hexStr) {

        if (hexStr == null) {
            return null;
        }

        byte[] rslt = new byte[hexStr.length()];
        int chr;

        // Only the low 8 bits of each char are kept, and the branch for 128 and above gives the
        // same byte as a plain cast. For example, char 233 becomes 233 - 256 = -23.
        for (int i = 0; i < hexStr.length(); i++) {
            chr = hexStr.charAt(i);
            if (chr >= 128) {
                rslt[i] = (byte) (chr - 256);
            } else {
                rslt[i] = (byte) chr;
            }
        }

        return rslt;
    }

    /*
     * Helper to create a hex String representation of a byte array
     *
     */
    public static String toHex(byte[] b) {

        if (b == null) {
            return null;
        }

        return toHex(b, b.length);
    }

    /*
     * Helper to create a hex String representation of a byte array
     *
     */
    public static String toHex(byte[] b, int len) {
        if (b == null) {
            return null;
        }

        StringBuffer rslt = new StringBuffer(len*2);

        int idx;

        // Reads the first len bytes, high nibble first, so {0x0A, (byte) 0xFF} gives "0aff". A len
        // greater than b.length throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < len; i++) {
            idx = (b[i] & 0xf0) >>> 4;
            rslt.append(hexDigits[idx]);
            idx = (b[i] & 0x0f);
            rslt.append(hexDigits[idx]);
        }

        return rslt.toString();
    }

    /*
     *  Convert from hex to binary
     *
     */
    public static byte[] fromHex(String hexStr) {

        if (hexStr == null) {
            return null;
        }

        // For an odd-length input the loop below is skipped, so "abc" gives a single zero byte.
        byte[] rslt = new byte[hexStr.length() / 2];

        int x = 0;
        int rvalue = 0;
        int chr;

        if ((hexStr.length() % 2) == 0) {
            for (int i = 0; i < rslt.length; i++) {
                // Case-insensitive through toUpperCase. 'A' - 10 is 55, so 'F' adds 15. For
                // example, "7F80" gives 112 + 15 = 127 and then 128, which is stored as -128.
                chr = Character.toUpperCase(hexStr.charAt(x++));
                if ((chr >= '0') && (chr <= '9')) {
                    rvalue = (chr - '0') << 4;
                } else if ((chr >= 'A') && (chr <= 'F')) {
                    rvalue = (chr - ('A' - 10)) << 4;
                }

                chr = Character.toUpperCase(hexStr.charAt(x++));
                if ((chr >= '0') && (chr <= '9')) {
                    rvalue += chr - '0';
                } else if ((chr >= 'A') && (chr <= 'F')) {
                    rvalue += chr - ('A' - 10);
                }

                if (rvalue >= 128) {
                    rslt[i] = (byte) (rvalue - 256);
                } else {
                    rslt[i] = (byte) rvalue;
                }
            }
        }

        return rslt;
    }

    /*
     * Splits data provided from a string to an array of strings based
     * on any occurrence of a single '.' in the string
     *
     */
    public static String[] split(String extra) {

        int length = 0;
        Vector vResult = new Vector();
        int i;
        boolean bFound = false;

        if (extra != null) {
            length = extra.length();
            String aux = u.a(1664);
            String strBuff = aux;
            // bFound marks a pending single dot. A second dot clears it and adds a literal '.' to
            // the current piece. A non-dot after a pending dot closes the piece. Each piece starts
            // from the string that u.a(1664) returns. For example, "a.b..c" gives that string plus
            // "a" and that string plus "b.c".
            for (i = 0; i < length; i++) {
                if (extra.charAt(i) == '.') {
                    if (bFound) {
                        bFound = false;
                        strBuff += extra.charAt(i);
                    } else {
                        bFound = true;
                    }
                } else {
                    if (bFound) {
                        vResult.addElement(strBuff);
                        bFound = false;
                        strBuff = aux;
                    }
                    strBuff += extra.charAt(i);
                }
            }

            // A trailing single dot closes the last piece and then adds one more piece equal to
            // the starting string. Otherwise the open buffer becomes the last piece.
            if (bFound) {
                vResult.addElement(strBuff);
            } else {
                aux = strBuff;
            }
            vResult.addElement(aux);
        }

        String[] result = new String[vResult.size()];

        if (vResult.size() > 0) {
            for (i = 0; i < vResult.size(); i++) {
                result[i] = (String) vResult.elementAt(i);
            }
        }

        return result;

    }

}
