/*
 * Immutable holder for one generated code string, read through the public value field.
 */
package com.fensatia.sdk.internal;

public final class GeneratedCode {
    public final String value;

    public GeneratedCode(String value) {
        this.value = value;
    }
}
