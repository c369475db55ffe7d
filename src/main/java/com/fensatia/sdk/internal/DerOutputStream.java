/*
 * Writes DER/ASN.1 style tag-length-value encodings to a wrapped OutputStream. Most output goes
 * through writeByte, which subclasses such as SkipFirstByteStream override. High-number tags and
 * the contents in writeTaggedBytes go straight to out, bypassing that override. Encodable objects
 * are written by converting them to a primitive and having that primitive encode itself into this
 * stream.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.OutputStream;

import app.nativeloader.u;

public class DerOutputStream
{
    OutputStream out;

    public DerOutputStream(OutputStream outputStream)
    {
        out = outputStream;
    }

    DerOutputStream toSubStream()
    {
        return new SubStream(out);
    }

    DerOutputStream toAlternateSubStream()
    {
        return new AlternateSubStream(out);
    }

    /**
     * The value holds the class and constructed bits and is ORed with the tag number. Tag 200
     * (0xC8) gives value|0x1F, then 0x81 0x48: the last byte is 0x48, and 200>>7 is 1, which
     * becomes 0x81.
     */
    final void writeTag(int value, int tagNumber) throws IOException
    {
        if (tagNumber < 31)
        {
            writeByte(value | tagNumber);
        }
        else
        {
            writeByte(value | 0x1f);
            // Tags 31 to 127 need only one extra byte after the 0x1F marker.
            if (tagNumber < 128)
            {
                writeByte(tagNumber);
            }
            else
            {
                // High tag numbers are written in base 128, the high bit marking every byte but the last
                byte[] buffer = new byte[5];
                int pos = 4;
                buffer[pos] = (byte)(tagNumber & 0x7f);
                do
                {
                    tagNumber >>= 7;
                    buffer[--pos] = (byte)((tagNumber & 0x7f) | 0x80);
                }
                while (tagNumber > 127);

                out.write(buffer, pos, buffer.length - pos);
            }
        }
    }

    // Drops the first byte written through it and passes on the rest
    final class SkipFirstByteStream extends DerOutputStream
    {
        /**
         * Cleared after the first writeByte, so only that one byte is dropped.
         */
        private boolean skipNext = true;

        public SkipFirstByteStream(OutputStream outputStream)
        {
            super(outputStream);
        }

        @Override
        public final void writeByte(int b) throws IOException
        {
            if (skipNext)
            {
                skipNext = false;
                return;
            }

            super.writeByte(b);
        }
    }

    void writeByte(int b) throws IOException
    {
        out.write(b);
    }

    // Short form below 128, otherwise a count byte with the high bit set followed by the big-endian length
    final void writeLength(int length) throws IOException
    {
        // For 300, the count is 2 because 300>>>8 is 1 and the next shift gives 0. That writes
        // 0x82, then 0x01 and 0x2C.
        if (length > 127)
        {
            int size = 1;
            int val = length;
            while ((val >>>= 8) != 0)
            {
                size++;
            }

            writeByte((byte)(size | 0x80));
            for (int i = (size - 1) * 8; i >= 0; i -= 8)
            {
                writeByte((byte)(length >> i));
            }
        }
        else
        {
            writeByte((byte)length);
        }
    }

    final void writeTaggedBytes(byte[] bytes) throws IOException
    {
        // Tag byte 0x28: the constructed bit 0x20 with tag number 8.
        writeTag(32, 8);
        writeLength(bytes.length);
        out.write(bytes);
    }

    public void writeEncodable(Encodable presentation) throws IOException
    {
        // A null encodable is rejected with an IOException instead of a NullPointerException.
        if (presentation == null)
        {
            throw new IOException(u.a(1332));
        }

        presentation.toPrimitive().encode(this);
    }
}
