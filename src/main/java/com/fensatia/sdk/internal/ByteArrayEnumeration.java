package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * The objects encoded one after another in a byte array, parsed as they are enumerated.
 */
final class ByteArrayEnumeration implements Enumeration {

    private final PrimitiveReader reader;
    private Object next;

    ByteArrayEnumeration(byte[] encoded) {
        reader = new PrimitiveReader(encoded);
        next = readNext();
    }

    @Override
    public boolean hasMoreElements() {
        return next != null;
    }

    @Override
    public Object nextElement() {
        if (next == null) {
            throw new NoSuchElementException();
        }
        Object current = next;
        next = readNext();
        return current;
    }

    private Object readNext() {
        try {
            return reader.readPrimitive();
        } catch (IOException e) {
            throw new ParsingException("malformed DER construction: " + e, e);
        }
    }
}
