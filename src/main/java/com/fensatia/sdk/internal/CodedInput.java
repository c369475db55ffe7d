package com.fensatia.sdk.internal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads wire-format fields from a byte array. Embedded messages are read within a limit, so a
 * message never reads past the bytes its parent gave it.
 */
public final class CodedInput {
    private static final int RECURSION_LIMIT = 100;

    private final byte[] buffer;
    private int pos;
    /**
     * End of the bytes that may be read now: the end of the input or of the current message.
     */
    private int limit;
    private int lastTag;
    private int recursionDepth;

    private CodedInput(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.pos = offset;
        this.limit = offset + length;
    }

    public static CodedInput newInstance(byte[] buffer) {
        return new CodedInput(buffer, 0, buffer.length);
    }

    public static CodedInput newInstance(byte[] buffer, int offset, int length) {
        return new CodedInput(buffer, offset, length);
    }

    /**
     * The next tag, or 0 at the end of the input or of the current message.
     */
    public int readTag() throws IOException {
        if (pos == limit) {
            lastTag = 0;
            return 0;
        }
        lastTag = readRawVarint32();
        if (WireTypes.getTagFieldNumber(lastTag) == 0) {
            throw InvalidProtocolBufferException.invalidTag();
        }
        return lastTag;
    }

    /**
     * Checks that reading stopped at the expected tag: 0 for the end of a message, the matching
     * end-group tag for a group.
     */
    public void checkLastTagWas(int value) throws InvalidProtocolBufferException {
        if (lastTag != value) {
            throw InvalidProtocolBufferException.invalidEndTag();
        }
    }

    /**
     * Skips the field of the given tag. Answers false at an end-group tag, which ends the
     * enclosing group.
     */
    public boolean skipField(int tag) throws IOException {
        switch (WireTypes.getTagWireType(tag)) {
            case WireTypes.WIRETYPE_VARINT:
                readRawVarint64();
                return true;
            case WireTypes.WIRETYPE_FIXED64:
                skipRawBytes(8);
                return true;
            case WireTypes.WIRETYPE_LENGTH_DELIMITED:
                skipRawBytes(readRawVarint32());
                return true;
            case WireTypes.WIRETYPE_START_GROUP:
                skipMessage();
                checkLastTagWas(WireTypes.makeTag(WireTypes.getTagFieldNumber(tag), WireTypes.WIRETYPE_END_GROUP));
                return true;
            case WireTypes.WIRETYPE_END_GROUP:
                return false;
            case WireTypes.WIRETYPE_FIXED32:
                skipRawBytes(4);
                return true;
            default:
                throw InvalidProtocolBufferException.invalidWireType();
        }
    }

    private void skipMessage() throws IOException {
        while (true) {
            int tag = readTag();
            if (tag == 0 || !skipField(tag)) {
                return;
            }
        }
    }

    public String readString() throws IOException {
        int size = checkSize(readRawVarint32());
        String value = new String(buffer, pos, size, StandardCharsets.UTF_8);
        pos += size;
        return value;
    }

    public ByteString readBytes() throws IOException {
        int size = checkSize(readRawVarint32());
        if (size == 0) {
            return ByteString.EMPTY;
        }
        byte[] bytes = new byte[size];
        System.arraycopy(buffer, pos, bytes, 0, size);
        pos += size;
        return new ByteString(bytes);
    }

    public long readUInt64() throws IOException {
        return readRawVarint64();
    }

    public long readInt64() throws IOException {
        return readRawVarint64();
    }

    public int readEnum() throws IOException {
        return readRawVarint32();
    }

    public boolean readBool() throws IOException {
        return readRawVarint64() != 0;
    }

    /**
     * Reads a length-delimited embedded message with the given parser.
     */
    public <T> T readMessage(Parser<T> parser, ExtensionRegistryHolder registry) throws IOException {
        int length = readRawVarint32();
        if (recursionDepth >= RECURSION_LIMIT) {
            throw InvalidProtocolBufferException.recursionLimitExceeded();
        }
        int oldLimit = pushLimit(length);
        recursionDepth++;
        T result = parser.parsePartialFrom(this, registry);
        checkLastTagWas(0);
        recursionDepth--;
        limit = oldLimit;
        return result;
    }

    private int pushLimit(int byteLimit) throws InvalidProtocolBufferException {
        int oldLimit = limit;
        limit = pos + checkSize(byteLimit);
        return oldLimit;
    }

    private int checkSize(int size) throws InvalidProtocolBufferException {
        if (size < 0) {
            throw InvalidProtocolBufferException.negativeSize();
        }
        if (size > limit - pos) {
            throw InvalidProtocolBufferException.truncatedMessage();
        }
        return size;
    }

    private void skipRawBytes(int size) throws InvalidProtocolBufferException {
        pos += checkSize(size);
    }

    /**
     * A varint of up to ten bytes; a 32-bit value keeps its low bits, as negative int32 values
     * are written sign-extended to ten bytes.
     */
    int readRawVarint32() throws IOException {
        return (int) readRawVarint64();
    }

    long readRawVarint64() throws IOException {
        long result = 0;
        for (int shift = 0; shift < 64; shift += 7) {
            if (pos == limit) {
                throw InvalidProtocolBufferException.truncatedMessage();
            }
            byte b = buffer[pos++];
            result |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return result;
            }
        }
        throw InvalidProtocolBufferException.malformedVarint();
    }
}
