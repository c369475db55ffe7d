/*
 * Mutable pair of an integer code and an untyped value, both public fields.
 */
package com.fensatia.sdk.internal;

public final class CodeValue {

    public int code;

    public java.lang.Object value;

    public CodeValue(int code, java.lang.Object value) {
        this.code = code;
        this.value = value;
    }
}
