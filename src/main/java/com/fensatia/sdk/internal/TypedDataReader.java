/*
 * Reads a tagged binary record format on top of DataInputStream's big-endian primitives. Each
 * value starts with a one-byte type code: 1 to 11 are single primitives, strings and the
 * UnsignedByte and Info wrappers, 12 is a nested counted list, 13 an array whose element type byte
 * follows, and 255 a raw byte array. Lists and arrays carry an unsigned-short count, so none holds
 * more than 65535 items. readVector and the recursive readFieldsInto/readTypedValue pair decode
 * whole records, while the Tagged readers check one expected type code for a named field; failures
 * are rethrown as IOException with the field name, index or type name prefixed.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import app.nativeloader.NativeUtils;

public final class TypedDataReader extends DataInputStream implements ConnectionContext {
    public TypedDataReader(InputStream inputStream) {
        super(inputStream);
    }

    /**
     * Array helpers read an unsigned-short count, then that many bare elements with no per-element
     * type byte; count 0 gives an empty array.
     */
    private boolean[] readBooleanArray() throws IOException {
        int length = super.readUnsignedShort();
        boolean[] array = new boolean[length];
        for (int i = 0; i < length; ++i) {
            array[i] = super.readBoolean();
        }
        return array;
    }

    /**
     * readFully blocks until the whole array is filled or throws EOFException; it is skipped for
     * an empty array.
     */
    private byte[] readByteArray() throws IOException {
        int length = super.readUnsignedShort();
        byte[] array = new byte[length];
        if (length > 0) {
            super.readFully(array);
        }
        return array;
    }

    /**
     * Each char is two bytes, so a count of 3 consumes 6 bytes after the count.
     */
    private char[] readCharArray() throws IOException {
        int length = super.readUnsignedShort();
        char[] array = new char[length];
        for (int i = 0; i < length; ++i) {
            array[i] = super.readChar();
        }
        return array;
    }

    private double[] readDoubleArray() throws IOException {
        int length = super.readUnsignedShort();
        double[] array = new double[length];
        for (int i = 0; i < length; ++i) {
            array[i] = super.readDouble();
        }
        return array;
    }

    private float[] readFloatArray() throws IOException {
        int length = super.readUnsignedShort();
        float[] array = new float[length];
        for (int i = 0; i < length; ++i) {
            array[i] = super.readFloat();
        }
        return array;
    }

    private int[] readIntArray() throws IOException {
        int length = super.readUnsignedShort();
        int[] array = new int[length];
        for (int i = 0; i < length; ++i) {
            array[i] = super.readInt();
        }
        return array;
    }

    private long[] readLongArray() throws IOException {
        int length = super.readUnsignedShort();
        long[] array = new long[length];
        for (int i = 0; i < length; ++i) {
            array[i] = super.readLong();
        }
        return array;
    }

    private short[] readShortArray() throws IOException {
        int length = super.readUnsignedShort();
        short[] array = new short[length];
        for (int i = 0; i < length; ++i) {
            array[i] = super.readShort();
        }
        return array;
    }

    /**
     * Elements are single bytes 0 to 255, wrapped in UnsignedByte, matching scalar type 9.
     */
    private UnsignedByte[] readPrivilegeArray() throws IOException {
        int length = super.readUnsignedShort();
        UnsignedByte[] array = new UnsignedByte[length];
        for (int i = 0; i < length; ++i) {
            array[i] = new UnsignedByte(super.readUnsignedByte());
        }
        return array;
    }

    /**
     * Elements are two-byte values 0 to 65535, wrapped in Info, matching scalar type 10.
     */
    private Info[] readInfoArray() throws IOException {
        int length = super.readUnsignedShort();
        Info[] array = new Info[length];
        for (int i = 0; i < length; ++i) {
            array[i] = new Info(super.readUnsignedShort());
        }
        return array;
    }

    /**
     * Each string carries its own two-byte length prefix as readUTF expects, so element sizes
     * vary.
     */
    private String[] readStringArray() throws IOException {
        int length = super.readUnsignedShort();
        String[] array = new String[length];
        for (int i = 0; i < length; ++i) {
            array[i] = super.readUTF();
        }
        return array;
    }

    /**
     * Unlike a type-12 list, a top-level record starts with an extra unsigned short stored as the
     * first Integer; bytes 00 05 00 01 06 00 00 00 2A give [5, 42].
     */
    public final Vector readVector() throws IOException {
        Vector vector = new Vector();
        vector.addElement(new Integer(super.readUnsignedShort()));
        this.readFieldsInto(vector);
        return vector;
    }

    /**
     * Only the message survives: an EOFException becomes a plain IOException reading fieldName, a
     * space, then the original message.
     */
    public final int readUnsignedShort(String fieldName) throws IOException {
        try {
            return super.readUnsignedShort();
        }
        catch (IOException e) {
            throw new IOException(fieldName + " " + e.getMessage());
        }
    }

    /**
     * Same as readUnsignedShort() with no field-name wrapping of errors.
     */
    public final int readShortField() throws IOException {
        return super.readUnsignedShort();
    }

    /**
     * Calls the inherited no-argument readUnsignedShort, not the overload above, and wraps errors
     * the same way.
     */
    public final int readCount(String fieldName) throws IOException {
        try {
            return this.readUnsignedShort();
        }
        catch (IOException e) {
            throw new IOException(fieldName + " " + e.getMessage());
        }
    }

    /**
     * Reads a counted list of typed values and appends them to the given vector, which is also
     * returned; the count's label comes from the native lookup.
     */
    private Vector readFieldsInto(Vector vector) throws IOException {
        int count = this.readCount(NativeUtils.nativeLookup(1483));
        int i = 0;
        while (i < count) {
            try {
                vector.addElement(this.readTypedValue());
                ++i;
            }
            catch (IOException e) {
                // The pre-increment makes the index 1-based in the message: a failure on the first
                // value reports field 1.
                throw new IOException("Could not read field " + ++i + ". " + e.getMessage());
            }
        }
        return vector;
    }

    // Reads one value prefixed by its type code; type 13 is an array whose element type follows.
    private java.lang.Object readTypedValue() throws IOException {
        // The type byte is read before the try so the catch can still name the failing type.
        int type = super.readUnsignedByte();
        try {
            if (type != 255) {
                switch (type) {
                    case 1: {
                        // Returns the shared Boolean constants instead of allocating.
                        return super.readBoolean() ? Boolean.TRUE : Boolean.FALSE;
                    }
                    case 2: {
                        return new Byte(super.readByte());
                    }
                    case 3: {
                        return new Character(super.readChar());
                    }
                    case 4: {
                        return new java.lang.Double(super.readDouble());
                    }
                    case 5: {
                        return new java.lang.Float(super.readFloat());
                    }
                    case 6: {
                        return new Integer(super.readInt());
                    }
                    case 7: {
                        return new Long(super.readLong());
                    }
                    case 8: {
                        return new Short(super.readShort());
                    }
                    case 9: {
                        return new UnsignedByte(super.readUnsignedByte());
                    }
                    case 10: {
                        return new Info(super.readUnsignedShort());
                    }
                    case 11: {
                        return super.readUTF();
                    }
                    case 12: {
                        // Type 12 recurses into readFieldsInto with no leading extra short, so
                        // lists may nest to any depth the stack allows.
                        return this.readFieldsInto(new Vector());
                    }
                    case 13: {
                        // The element type byte reuses the scalar codes 1 to 12; 255 again means a
                        // raw byte array, and 13 is rejected.
                        int elementType = super.readUnsignedByte();
                        if (elementType != 255) {
                            switch (elementType) {
                                case 1: {
                                    return this.readBooleanArray();
                                }
                                case 2: {
                                    return this.readByteArray();
                                }
                                case 3: {
                                    return this.readCharArray();
                                }
                                case 4: {
                                    return this.readDoubleArray();
                                }
                                case 5: {
                                    return this.readFloatArray();
                                }
                                case 6: {
                                    return this.readIntArray();
                                }
                                case 7: {
                                    return this.readLongArray();
                                }
                                case 8: {
                                    return this.readShortArray();
                                }
                                case 9: {
                                    return this.readPrivilegeArray();
                                }
                                case 10: {
                                    return this.readInfoArray();
                                }
                                case 11: {
                                    return this.readStringArray();
                                }
                                case 12: {
                                    return this.readVectorArray();
                                }
                                case 13: {
                                    throw new IOException("Nested arrays not supported yet.");
                                }
                                default: {
                                    throw new IOException("Invalid field type, found type " + type + ".");
                                }
                            }
                        }
                        return this.readByteArray();
                    }
                    default: {
                        throw new IOException("Invalid field type, found type " + type + ".");
                    }
                }
            }
            // Type code 255 at top level: a raw counted byte array with no element type byte.
            return this.readByteArray();
        }
        catch (IOException e) {
            // TYPE_NAMES is indexed from zero while codes start at one, so a failing type 6 is
            // named by TYPE_NAMES[5]; code 0 and codes beyond the table's length rethrow
            // unchanged. Errors from nested lists are wrapped again at each level.
            if (type > 0 && type <= TYPE_NAMES.length) {
                throw new IOException("Failed to read  " + TYPE_NAMES[--type] + " field. " + e.getMessage());
            }
            throw e;
        }
    }

    /**
     * Tagged readers consume one type byte that must equal the code readTypedValue uses, here 6
     * for int; the byte is consumed even on mismatch.
     */
    public final int readIntTagged(String fieldName) throws IOException {
        try {
            if (super.readByte() != (byte)6) {
                throw new IOException("Expected int.");
            }
            return super.readInt();
        }
        catch (IOException e) {
            throw new IOException(fieldName + " " + e.getMessage());
        }
    }

    /**
     * Expects type code 7 followed by an eight-byte long.
     */
    public final long readLongTagged(String fieldName) throws IOException {
        try {
            if (super.readByte() != (byte)7) {
                throw new IOException("Expected long.");
            }
            return super.readLong();
        }
        catch (IOException e) {
            throw new IOException(fieldName + " " + e.getMessage());
        }
    }

    /**
     * For error messages: how many bytes of the record are left unread.
     */
    public final String describe() throws IOException {
        // available() is an estimate from the underlying stream and may be lower than what
        // actually remains.
        return this.available() + " bytes left";
    }

    /**
     * Expects type code 9, then one byte returned as 0 to 255.
     */
    public final int readUnsignedByteTagged(String fieldName) throws IOException {
        try {
            if (super.readByte() != (byte)9) {
                throw new IOException("Expected unsigned byte.");
            }
            return super.readUnsignedByte();
        }
        catch (IOException e) {
            throw new IOException(fieldName + " " + e.getMessage());
        }
    }

    /**
     * Expects type code 10, then two bytes returned as 0 to 65535.
     */
    public final int readUnsignedShortTagged(String fieldName) throws IOException {
        try {
            if (super.readByte() != (byte)10) {
                throw new IOException("Expected unsigned short.");
            }
            return super.readUnsignedShort();
        }
        catch (IOException e) {
            throw new IOException(fieldName + " " + e.getMessage());
        }
    }

    /**
     * Expects type code 11, then a readUTF string with its own length prefix.
     */
    public final String readStringTagged(String fieldName) throws IOException {
        try {
            if (super.readByte() != (byte)11) {
                throw new IOException("Expected UTF8 String.");
            }
            return super.readUTF();
        }
        catch (IOException e) {
            throw new IOException(fieldName + " " + e.getMessage());
        }
    }

    /**
     * Requires the two bytes 13 then 2, the same layout readTypedValue decodes as a byte array;
     * the raw 255 form is not accepted here.
     */
    public final byte[] readByteArrayTagged() throws IOException {
        if (super.readByte() != (byte)13) {
            throw new IOException("Expected array.");
        }
        if (super.readByte() != (byte)2) {
            throw new IOException("Expected bytes.");
        }
        return this.readByteArray();
    }

    /**
     * Adds the field name to any error from the untagged variant.
     */
    public final byte[] readByteArrayTagged(String fieldName) throws IOException {
        try {
            return this.readByteArrayTagged();
        }
        catch (IOException e) {
            throw new IOException(fieldName + " " + e.getMessage());
        }
    }

    /**
     * Each element is a counted field list without the extra leading short that readVector reads.
     */
    private Vector[] readVectorArray() throws IOException {
        int count = super.readUnsignedShort();
        Vector[] vectorArray = new Vector[count];
        for (int i = 0; i < count; ++i) {
            vectorArray[i] = this.readFieldsInto(new Vector());
        }
        return vectorArray;
    }
}
