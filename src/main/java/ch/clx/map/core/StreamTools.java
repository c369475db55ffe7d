/*
 * Reads an InputStream to its end, either as bytes through Kotlin's readBytes or as UTF-8 text.
 */
package ch.clx.map.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import kotlin.io.ByteStreamsKt;

public final class StreamTools {

    private StreamTools() {
    }

    public static byte[] getBytes(final InputStream inputStream) {
        return ByteStreamsKt.readBytes(inputStream);
    }

    public static String getString(final InputStream inputStream) throws IOException {
        final StringBuilder textBuilder = new StringBuilder();
        // Closing the reader also closes the caller's stream.
        try (final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators and none are added back, so "a\nb\r\n" yields
                // "ab".
                textBuilder.append(line);
            }
        }
        return textBuilder.toString();
    }
}
