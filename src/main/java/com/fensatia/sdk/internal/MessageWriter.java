package com.fensatia.sdk.internal;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * Writes the typed fields that {@link TypedDataReader} reads: a command or a field count as an
 * unsigned short, each field as its type code (see {@link ConnectionContext#TYPE_NAMES}) and its
 * data. Arrays are type 13, their element type and an unsigned short length; an event vector is
 * its code and its field count, then each field.
 */
public final class MessageWriter extends DataOutputStream {

    public MessageWriter(OutputStream out) {
        super(out);
    }

    public final void writeCommand(int command) throws IOException {
        writeShort(command);
    }

    public final void writeFieldCount(int count) throws IOException {
        writeShort(count);
    }

    public final void writeNumber(int number) throws IOException {
        writeByte(6);
        writeInt(number);
    }

    public final void writeCode(int code) throws IOException {
        writeByte(9);
        writeByte(code);
    }

    public final void writeTimestamp(long timestamp) throws IOException {
        writeByte(7);
        writeLong(timestamp);
    }

    public final void writeText(String text) throws IOException {
        writeByte(11);
        writeUTF(text);
    }

    /** A null block is written as an empty one. */
    public final void writeBlock(byte[] block) throws IOException {
        writeByte(13);
        writeByte(2);
        writeArray(block == null ? new byte[0] : block);
    }

    /** Element 0 is the event's code (an Integer); the others are its fields. */
    public final void writeVector(Vector vector) throws IOException {
        writeShort((Integer) vector.elementAt(0));
        writeFields(vector, 1);
    }

    private void writeFields(Vector vector, int from) throws IOException {
        writeShort(vector.size() - from);
        for (int i = from; i < vector.size(); i++) {
            writeValue(vector.elementAt(i));
        }
    }

    private void writeArray(byte[] bytes) throws IOException {
        writeShort(bytes.length);
        write(bytes);
    }

    private void writeValue(Object value) throws IOException {
        if (value instanceof Boolean) {
            writeByte(1);
            writeBoolean((Boolean) value);
        } else if (value instanceof Integer) {
            writeNumber((Integer) value);
        } else if (value instanceof Long) {
            writeTimestamp((Long) value);
        } else if (value instanceof UnsignedByte) {
            writeCode(((UnsignedByte) value).value);
        } else if (value instanceof Info) {
            writeByte(10);
            writeShort(((Info) value).value);
        } else if (value instanceof String) {
            writeText((String) value);
        } else if (value instanceof Vector) {
            writeByte(12);
            writeFields((Vector) value, 0);
        } else if (value instanceof byte[]) {
            writeBlock((byte[]) value);
        } else if (value instanceof String[]) {
            String[] strings = (String[]) value;
            writeByte(13);
            writeByte(11);
            writeShort(strings.length);
            for (String string : strings) {
                writeUTF(string);
            }
        } else {
            throw new IOException("Unsupported field type: " + (value == null ? "null" : value.getClass().getName()));
        }
    }
}
