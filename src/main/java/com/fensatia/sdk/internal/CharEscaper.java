/*
 * Renders a sequence of bytes as printable text in C-style escape form. Named escapes are used for
 * common control characters, quotes and the backslash, printable ASCII is copied unchanged, and
 * every other byte becomes a three-digit octal escape. Callers supply the bytes through the nested
 * ByteSource interface.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.u;

final class CharEscaper {

    /**
     * Minimal random-access view of bytes; escape needs only length and indexed reads.
     */
    interface ByteSource {
        byte byteAt(int index);

        int length();
    }

    static String escape(ByteSource byteSource) {
        // The initial capacity is the input length, which covers the common case where most bytes
        // are printable and copied one for one.
        StringBuilder builder = new StringBuilder(byteSource.length());
        for (int i = 0; i < byteSource.length(); i++) {
            byte b = byteSource.byteAt(i);
            switch (b) {
                case 7:
                    builder.append("\\a");
                    break;
                case 8:
                    builder.append("\\b");
                    break;
                case 9:
                    builder.append("\\t");
                    break;
                case 10:
                    builder.append("\\n");
                    break;
                case 11:
                    builder.append("\\v");
                    break;
                case 12:
                    builder.append("\\f");
                    break;
                case 13:
                    builder.append(u.a(600));
                    break;
                case 34:
                    builder.append("\\\"");
                    break;
                case 39:
                    builder.append("\\'");
                    break;
                case 92:
                    builder.append("\\\\");
                    break;
                default:
                    // Java bytes are signed, so values 128 to 255 arrive as negatives and fall
                    // under b < 32, and 127 is caught by b > 126.
                    if (b < 32 || b > 126) {
                        // Octal escape for non-printable bytes
                        builder.append('\\');
                        // The three digits take bits 7-6, 5-3 and 2-0; e.g. byte 0xFF is -1, so
                        // (-1 >>> 6) & 3 = 3 and the two 7s give \377, while 0x80 gives \200 and
                        // byte 1 gives \001.
                        builder.append((char) (((b >>> 6) & 3) + 48));
                        builder.append((char) (((b >>> 3) & 7) + 48));
                        builder.append((char) ((b & 7) + 48));
                    } else {
                        builder.append((char) b);
                    }
                    break;
            }
        }
        return builder.toString();
    }
}
