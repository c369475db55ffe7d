package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads ASN.1 objects (DER, and BER's indefinite lengths) from a stream into the encodable
 * classes: a SEQUENCE stays encoded until its elements are asked for.
 */
public final class PrimitiveReader {

    private final InputStream in;

    public PrimitiveReader(byte[] encoded) {
        this(new ByteArrayInputStream(encoded));
    }

    public PrimitiveReader(InputStream in) {
        this.in = in;
    }

    /**
     * The next object, or null at the end of the stream (or of an indefinite-length content).
     */
    public EncodedPrimitive readPrimitive() throws IOException {
        int tag = in.read();
        if (tag <= 0) {
            if (tag == 0) {
                throw new IOException("unexpected end-of-contents marker");
            }
            return null;
        }
        int tagNumber = tag & 0x1f;
        if (tagNumber == 0x1f) {
            tagNumber = 0;
            int b;
            do {
                b = in.read();
                if (b < 0) {
                    throw new EOFException("EOF found inside tag value.");
                }
                tagNumber = (tagNumber << 7) | (b & 0x7f);
            } while ((b & 0x80) != 0);
        }
        boolean constructed = (tag & 0x20) != 0;
        int length = readLength();
        if (length < 0) {
            if (!constructed) {
                throw new IOException("indefinite-length primitive encoding encountered");
            }
            Selection parts = new PrimitiveReader(new LookaheadInputStream(in, Integer.MAX_VALUE)).readAll();
            return build(tag, tagNumber, parts);
        }
        byte[] content = new byte[length];
        if (StreamUtils.readFully(in, content) != length) {
            throw new EOFException("DER length more than available bytes");
        }
        if ((tag & 0xc0) != 0) {
            if (!constructed) {
                return new CanonicalTaggedObject(false, tagNumber, new PrimitiveOctets(content));
            }
            return build(tag, tagNumber, new PrimitiveReader(content).readAll());
        }
        switch (tagNumber) {
            case 1:
                return BoolValue.fromEncoding(content);
            case 2:
                return new ByteArrayValue(content);
            case 3:
                return BitString.fromInputStream(length, new ByteArrayInputStream(content));
            case 4:
                return constructed ? build(tag, tagNumber, new PrimitiveReader(content).readAll()) : new PrimitiveOctets(content);
            case 5:
                return EmptyValue.INSTANCE;
            case 6:
                return new ObjectId(content);
            case 10:
                return ByteValue.cachedValue(content);
            case 16:
                return new RawDerObject(content);
            case 17:
                return build(tag, tagNumber, new PrimitiveReader(content).readAll());
            case 18:
                return new Title(content);
            case 19:
                return new SubtitleTextColor(content);
            case 20:
                return new ByteStringValue(content);
            case 22:
                return new StringValue(content);
            case 27:
                return new EndValue(content);
            case 30:
                char[] chars = new char[content.length / 2];
                for (int i = 0; i < chars.length; i++) {
                    chars[i] = (char) ((content[2 * i] << 8) | (content[2 * i + 1] & 0xff));
                }
                return new BmpString(chars);
            default:
                throw new IOException("unknown tag " + tagNumber + " encountered");
        }
    }

    /**
     * Reads objects up to the end.
     */
    public Selection readAll() throws IOException {
        Selection objects = new Selection();
        for (EncodedPrimitive object = readPrimitive(); object != null; object = readPrimitive()) {
            objects.items.addElement(object);
        }
        return objects;
    }

    /**
     * A constructed object from its parsed parts: a tagged object holds one part explicitly, or
     * several as an implicitly tagged sequence.
     */
    private static EncodedPrimitive build(int tag, int tagNumber, Selection parts) throws IOException {
        if ((tag & 0xc0) != 0) {
            if (parts.items.size() == 1) {
                return new CanonicalTaggedObject(true, tagNumber, (Encodable) parts.items.elementAt(0));
            }
            return new CanonicalTaggedObject(false, tagNumber, new DefiniteLengthSequence(parts));
        }
        switch (tagNumber) {
            case 4:
                OctetStringBase[] pieces = new OctetStringBase[parts.items.size()];
                parts.items.copyInto(pieces);
                return new ConstructedOctets(pieces);
            case 16:
                return new DefiniteLengthSequence(parts);
            case 17:
                return new SubtitleTextAppearance(parts);
            default:
                throw new IOException("unknown BER object encountered: " + tagNumber);
        }
    }

    /**
     * The length, or -1 for an indefinite length.
     */
    private int readLength() throws IOException {
        int length = in.read();
        if (length < 0) {
            throw new EOFException("EOF found when length expected");
        }
        if (length == 0x80) {
            return -1;
        }
        if (length > 127) {
            int size = length & 0x7f;
            if (size > 4) {
                throw new IOException("DER length more than 4 bytes: " + size);
            }
            length = 0;
            for (int i = 0; i < size; i++) {
                int next = in.read();
                if (next < 0) {
                    throw new EOFException("EOF found reading length");
                }
                length = (length << 8) + next;
            }
            if (length < 0) {
                throw new IOException("corrupted stream - negative length found");
            }
        }
        return length;
    }
}
