package ch.clx.map.hardening;

import java.nio.charset.StandardCharsets;

import app.nativeloader.NativeUtils;

/**
 * Obfuscates strings by XOR-ing them with a salt and encoding the result as Base32,
 * and reverses that obfuscation.
 */
public final class StringObfuscator
{
    private static final String BASE_32_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    // The 32 bytes each character is XOR-ed with, by its index modulo 32.
    private static final byte[] SALT = {
            (byte) 0xae, (byte) 0xdb, (byte) 0x98, (byte) 0xc1, 0x00, (byte) 0x86, (byte) 0x94,
            (byte) 0xc6, 0x69, 0x17, 0x20, (byte) 0xc3, (byte) 0xc3, 0x4f, (byte) 0xd3, (byte) 0xd8,
            (byte) 0x8b, 0x13, (byte) 0xfa, 0x6a, (byte) 0xe1, (byte) 0xf7, (byte) 0xc7, 0x10, 0x41,
            (byte) 0xa7, 0x6f, (byte) 0xa5, (byte) 0xef, (byte) 0xb2, (byte) 0xb1, 0x5f};

    private StringObfuscator() { }

    /**
     * Computes a relatively unhumanly readable String representation.
     *
     * @param toObfuscate the String to obfuscate
     * @return an obfuscated String
     */
    public static String obfuscate(final String toObfuscate)
    {
        final byte[] salt = SALT;
        byte[] obfuscated = new byte[toObfuscate.length()];

        for (int i = 0; i < toObfuscate.length(); ++i)
            obfuscated[i] = (byte)((byte) toObfuscate.charAt(i) ^ salt[i % 32]);

        return base32encode(obfuscated);
    }

    /**
     * Computes a String representation from the supplied obfuscated String.
     *
     * @param obfuscated the obfuscated String to get a clear String from
     * @return a String, computed from the obfuscated String
     */
    public static String clarify(final String obfuscated)
    {
        byte[] decoded = base32decode(obfuscated);
        final byte[] salt = SALT;
        byte[] clear = new byte[decoded.length];

        for (int i = 0; i < decoded.length; ++i)
            clear[i] = (byte)(decoded[i] ^ salt[i % 32]);

        return new String(clear, StandardCharsets.UTF_8);
    }

    private static String base32encode(byte[] data) {
        int i = 0, index = 0, digit = 0;
        int currByte, nextByte;
        StringBuilder base32 = new StringBuilder((data.length + 7) * 8 / 5);

        while (i < data.length) {
            currByte = (data[i] >= 0) ? data[i] : (data[i] + 256); // unsign

            /* Is the current digit going to span a byte boundary? */
            if (index > 3) {
                if ((i + 1) < data.length)
                    nextByte = (data[i + 1] >= 0) ? data[i + 1] : (data[i + 1] + 256);
                else
                    nextByte = 0;

                digit = currByte & (0xFF >> index);
                index = (index + 5) % 8;
                digit <<= index;
                digit |= nextByte >> (8 - index);
                i++;
            } else {
                digit = (currByte >> (8 - (index + 5))) & 0x1F;
                index = (index + 5) % 8;
                if (index == 0)
                    i++;
            }
            base32.append(BASE_32_CHARS.charAt(digit));
        }
        return base32.toString();
    }

    private static byte[] base32decode(String base32) {
        int    i, index, lookup, offset, digit;
        byte[] bytes = new byte[base32.length() * 5 / 8];

        for (i = 0, index = 0, offset = 0; i < base32.length(); i++) {
            char c = base32.charAt(i);
            if( (c >= 'A' && c <= 'Z') || ((c >= '2' && c <= '7'))){
                lookup = NativeUtils.nativeLookup(36).indexOf(c);
                digit = lookup;

                if (offset <= 3) {
                    offset = (offset + 5) % 8;

                    if (offset == 0) {
                        bytes[index] |= digit;
                        index++;
                        if (index >= bytes.length)
                            break;
                    } else
                        bytes[index] |= digit << (8 - offset);
                } else {
                    offset = (offset + 5) % 8;
                    bytes[index] |= (digit >>> offset);
                    index++;

                    if (index >= bytes.length)
                        break;
                    bytes[index] |= digit << (8 - offset);
                }
            }
        }

        return bytes;
    }
}
