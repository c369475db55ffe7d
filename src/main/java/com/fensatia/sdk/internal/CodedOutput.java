package com.fensatia.sdk.internal;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes wire-format fields into a byte array sized beforehand with the compute...Size methods.
 */
public final class CodedOutput {
    private final byte[] buffer;
    private final int limit;
    private int position;

    private CodedOutput(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
    }

    public static CodedOutput newInstance(byte[] buffer) {
        return new CodedOutput(buffer, 0, buffer.length);
    }

    public void writeTag(int fieldNumber, int wireType) throws IOException {
        writeRawVarint32(WireTypes.makeTag(fieldNumber, wireType));
    }

    /**
     * Negative values take ten bytes, sign-extended as int64.
     */
    public void writeInt32(int fieldNumber, int value) throws IOException {
        writeTag(fieldNumber, WireTypes.WIRETYPE_VARINT);
        if (value >= 0) {
            writeRawVarint32(value);
        } else {
            writeRawVarint64(value);
        }
    }

    public void writeEnum(int fieldNumber, int value) throws IOException {
        writeInt32(fieldNumber, value);
    }

    public void writeInt64(int fieldNumber, long value) throws IOException {
        writeTag(fieldNumber, WireTypes.WIRETYPE_VARINT);
        writeRawVarint64(value);
    }

    public void writeUInt64(int fieldNumber, long value) throws IOException {
        writeInt64(fieldNumber, value);
    }

    public void writeBool(int fieldNumber, boolean value) throws IOException {
        writeTag(fieldNumber, WireTypes.WIRETYPE_VARINT);
        writeRawByte(value ? 1 : 0);
    }

    public void writeString(int fieldNumber, String value) throws IOException {
        writeByteArray(fieldNumber, value.getBytes(StandardCharsets.UTF_8));
    }

    public void writeBytes(int fieldNumber, ByteString value) throws IOException {
        writeByteArray(fieldNumber, value.toByteArray());
    }

    public void writeMessage(int fieldNumber, GeneratedMessage<?, ?> value) throws IOException {
        writeTag(fieldNumber, WireTypes.WIRETYPE_LENGTH_DELIMITED);
        writeRawVarint32(value.getSerializedSize());
        value.writeTo(this);
    }

    private void writeByteArray(int fieldNumber, byte[] value) throws IOException {
        writeTag(fieldNumber, WireTypes.WIRETYPE_LENGTH_DELIMITED);
        writeRawVarint32(value.length);
        if (value.length > limit - position) {
            throw outOfSpace();
        }
        System.arraycopy(value, 0, buffer, position, value.length);
        position += value.length;
    }

    void writeRawVarint32(int value) throws IOException {
        while ((value & ~0x7F) != 0) {
            writeRawByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte(value);
    }

    void writeRawVarint64(long value) throws IOException {
        while ((value & ~0x7FL) != 0) {
            writeRawByte(((int) value & 0x7F) | 0x80);
            value >>>= 7;
        }
        writeRawByte((int) value);
    }

    private void writeRawByte(int value) throws IOException {
        if (position == limit) {
            throw outOfSpace();
        }
        buffer[position++] = (byte) value;
    }

    private static IOException outOfSpace() {
        return new IOException("The message wrote more bytes than its serialized size");
    }

    /**
     * Checks that the array was filled exactly, as it was sized for the message.
     */
    public void checkNoSpaceLeft() {
        if (position != limit) {
            throw new IllegalStateException("The message wrote fewer bytes than its serialized size");
        }
    }

    public static int computeTagSize(int fieldNumber) {
        return computeRawVarint32Size(WireTypes.makeTag(fieldNumber, 0));
    }

    public static int computeInt32Size(int fieldNumber, int value) {
        return computeTagSize(fieldNumber) + (value >= 0 ? computeRawVarint32Size(value) : 10);
    }

    public static int computeEnumSize(int fieldNumber, int value) {
        return computeInt32Size(fieldNumber, value);
    }

    public static int computeInt64Size(int fieldNumber, long value) {
        return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
    }

    public static int computeUInt64Size(int fieldNumber, long value) {
        return computeInt64Size(fieldNumber, value);
    }

    public static int computeBoolSize(int fieldNumber, boolean value) {
        return computeTagSize(fieldNumber) + 1;
    }

    public static int computeStringSize(int fieldNumber, String value) {
        return computeLengthDelimitedSize(fieldNumber, value.getBytes(StandardCharsets.UTF_8).length);
    }

    public static int computeBytesSize(int fieldNumber, ByteString value) {
        return computeLengthDelimitedSize(fieldNumber, value.size());
    }

    public static int computeMessageSize(int fieldNumber, GeneratedMessage<?, ?> value) {
        return computeLengthDelimitedSize(fieldNumber, value.getSerializedSize());
    }

    private static int computeLengthDelimitedSize(int fieldNumber, int length) {
        return computeTagSize(fieldNumber) + computeRawVarint32Size(length) + length;
    }

    static int computeRawVarint32Size(int value) {
        int size = 1;
        while ((value & ~0x7F) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }

    static int computeRawVarint64Size(long value) {
        int size = 1;
        while ((value & ~0x7FL) != 0) {
            size++;
            value >>>= 7;
        }
        return size;
    }
}
