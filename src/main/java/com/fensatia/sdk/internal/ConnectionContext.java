package com.fensatia.sdk.internal;

/**
 * The field types of the typed data streams ({@link TypedDataReader}, {@link MessageWriter}) that
 * carry the eSocket records and events: each value is written as its type code and its data.
 * TYPE_NAMES[code - 1] names type codes 1 to 13.
 */
public interface ConnectionContext {
    String[] TYPE_NAMES = {"boolean", "byte", "char", "double", "float", "int", "long", "short",
            "unsigned byte", "unsigned short", "UTF8 String", "vector", "array"};
}
