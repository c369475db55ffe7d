package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Reads one DER object from a stream into plain Java values: INTEGER as BigInteger, BOOLEAN as
 * Boolean, OCTET and BIT STRING as their content bytes, OBJECT IDENTIFIER as its dotted string,
 * text strings as String, times as Date, NULL as null, SEQUENCE and SET as a Vector and a
 * context-specific tag as a TaggedValue: a constructed one (explicit tagging) holds the object
 * inside it, read the same way, a primitive one (implicit) its content bytes. Other tags give
 * their content bytes.
 */
public final class DerReader {

    private final InputStream in;

    public DerReader(InputStream in) {
        this.in = in;
    }

    /**
     * Reads the next object. The elements of a SEQUENCE or SET are decoded too when decodeElements
     * is true, else each is left as its whole encoding (tag, length and content), as a signature
     * over it needs.
     */
    public final Object read(boolean decodeElements) throws IOException {
        int tag = in.read();
        if (tag < 0) {
            throw new EOFException("DER object expected");
        }
        if ((tag & 0x1f) == 0x1f) {
            throw new IOException("High tag numbers are not supported.");
        }
        int length = readLength();
        byte[] content = new byte[length];
        if (StreamUtils.readFully(in, content) != length) {
            throw new EOFException("DER object truncated");
        }
        if ((tag & 0xc0) == 0x80) {
            return new TaggedValue(tag & 0x1f, (tag & 0x20) != 0
                    ? new DerReader(new ByteArrayInputStream(content)).read(decodeElements)
                    : content);
        }
        switch (tag) {
            case 0x01:
                return Boolean.valueOf(content.length > 0 && content[0] != 0);
            case 0x02:
            case 0x0a:
                return new BigInteger(content);
            case 0x03:
                // The first content byte counts the unused bits of the last byte.
                byte[] bits = new byte[java.lang.Math.max(content.length - 1, 0)];
                System.arraycopy(content, 1, bits, 0, bits.length);
                return bits;
            case 0x05:
                return null;
            case 0x06:
                return oidToString(content);
            case 0x0c:
            case 0x12:
            case 0x13:
            case 0x14:
            case 0x16:
            case 0x1a:
                return new String(content, StandardCharsets.UTF_8);
            case 0x1e:
                return new String(content, StandardCharsets.UTF_16BE);
            case 0x17:
                return parseTime(content, "yyMMddHHmmss");
            case 0x18:
                return parseTime(content, "yyyyMMddHHmmss");
            case 0x30:
            case 0x31:
                Vector elements = new Vector();
                InputStream contentStream = new ByteArrayInputStream(content);
                while (contentStream.available() > 0) {
                    elements.addElement(decodeElements
                            ? new DerReader(contentStream).read(true)
                            : readEncoding(contentStream));
                }
                return elements;
            default:
                return content;
        }
    }

    private int readLength() throws IOException {
        int length = in.read();
        if (length < 0) {
            throw new EOFException("DER length expected");
        }
        if (length == 0x80) {
            throw new IOException("Indefinite length is not DER.");
        }
        if (length > 0x7f) {
            int size = length & 0x7f;
            if (size > 4) {
                throw new IOException("DER length too long");
            }
            length = 0;
            for (int i = 0; i < size; i++) {
                int next = in.read();
                if (next < 0) {
                    throw new EOFException("DER length truncated");
                }
                length = (length << 8) | next;
            }
            if (length < 0) {
                throw new IOException("Corrupted DER length");
            }
        }
        return length;
    }

    /**
     * Copies the next whole object, header included, from a stream that supports mark.
     */
    private static byte[] readEncoding(InputStream in) throws IOException {
        in.mark(Integer.MAX_VALUE);
        int before = in.available();
        DerReader reader = new DerReader(in);
        if (in.read() < 0) {
            throw new EOFException("DER object expected");
        }
        int length = reader.readLength();
        int headerLength = before - in.available();
        in.reset();
        byte[] encoding = new byte[headerLength + length];
        if (StreamUtils.readFully(in, encoding) != encoding.length) {
            throw new EOFException("DER object truncated");
        }
        return encoding;
    }

    private static String oidToString(byte[] content) {
        StringBuilder oid = new StringBuilder();
        BigInteger value = BigInteger.ZERO;
        boolean first = true;
        for (int i = 0; i < content.length; i++) {
            value = value.shiftLeft(7).or(BigInteger.valueOf(content[i] & 0x7f));
            if ((content[i] & 0x80) == 0) {
                if (first) {
                    // The first sub-identifier holds the first two arcs: 40 * first + second.
                    int firstArc = value.compareTo(BigInteger.valueOf(80)) >= 0 ? 2 : value.intValue() / 40;
                    oid.append(firstArc).append('.').append(value.subtract(BigInteger.valueOf(40L * firstArc)));
                    first = false;
                } else {
                    oid.append('.').append(value);
                }
                value = BigInteger.ZERO;
            }
        }
        return oid.toString();
    }

    private static Date parseTime(byte[] content, String pattern) throws IOException {
        String time = new String(content, StandardCharsets.US_ASCII);
        if (!time.endsWith("Z")) {
            throw new IOException("Only UTC times are supported: " + time);
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time.substring(0, time.length() - 1));
        } catch (ParseException e) {
            throw new IOException("Bad time: " + time);
        }
    }
}
