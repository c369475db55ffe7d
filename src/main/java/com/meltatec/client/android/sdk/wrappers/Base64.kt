package com.meltatec.client.android.sdk.wrappers

/**
 * Wrapper around the Base64 class.
 */
class Base64 {

    /**
     * Encodes the input into a new array of bytes using the specified encoding scheme.
     * @param data The data to encode. This array is read but not modified.
     * @param flags Bit flags for encoding. See [android.util.Base64].
     * @return The input data encoded into a new array of bytes.
     */
    fun encode(data: ByteArray, flags: Int): ByteArray {
        // Flags are bit flags combined with or, e.g. NO_WRAP or URL_SAFE. The result is a new
        // array, and the input is left as it is.
        return android.util.Base64.encode(data, flags)
    }

    /**
     * Decodes the input from a new array of bytes using the specified decoding scheme.
     * @param data The input encoded data.
     * @param flags Bit flags for decoding. See [android.util.Base64].
     * @return The input data decoded into a new array of bytes.
     */
    fun decode(data: ByteArray, flags: Int): ByteArray {
        // Throws IllegalArgumentException when the input has bad padding or characters outside the
        // alphabet chosen by the flags.
        return android.util.Base64.decode(data, flags)
    }

    /**
     * Encodes binary data into a String, one way.
     * @param input The byte[] to be encoded as String.
     * @param flags The flags for Base64 encoding.
     * @return The encoded String based it its encoding flags.
     */
    fun encodeToString(input: ByteArray, flags: Int): String {
        // With DEFAULT flags a line break is added after every 76 output characters. Pass NO_WRAP
        // to get a single line.
        return android.util.Base64.encodeToString(input, flags)
    }
}
