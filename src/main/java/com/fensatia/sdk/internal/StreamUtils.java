package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Class handling things to do with streams.
 */
public final class StreamUtils {

    private static int bufferSize = 512;

    /**
     * Trying to read data from the InputStream so the buffer is full.
     *
     * @param in the stream to read from
     * @param buff the buffer to fill
     * @return the number of bytes actually read.
     */
    public static int readFully(InputStream in, byte[] buff) throws IOException {
        // Loops because one read may return fewer bytes than asked; a result below buff.length
        // means the stream ended first.
        int toRead = buff.length;

        int numRead = 0;
        while (numRead < toRead) {
            int read = in.read(buff, 0 + numRead, toRead - numRead);
            if (read < 0) {
                break;
            }
            numRead += read;
        }
        return numRead;
    }

    /**
     * Reads all the data from the input stream and returns the result.
     *
     * @param in The input stream to read the data from.
     * @return a byte array holding the contents of in.
     */
    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();

        copy(in, bOut);

        return bOut.toByteArray();
    }

    /**
     * Reads a block written as a two-byte length and the bytes.
     */
    public static byte[] readShortPrefixed(DataInputStream in) throws IOException {
        byte[] block = new byte[in.readUnsignedShort()];
        in.readFully(block);
        return block;
    }

    /**
     * Reads a block written as a one-byte length and the bytes.
     */
    public static byte[] readBytePrefixed(DataInputStream in) throws IOException {
        byte[] block = new byte[in.readUnsignedByte()];
        in.readFully(block);
        return block;
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[bufferSize];
        int len;

        // read returns -1 only at end of stream; a zero-length read just loops again.
        while ((len = in.read(buf, 0, bufferSize)) >= 0) {
            out.write(buf, 0, len);
        }
    }
}
