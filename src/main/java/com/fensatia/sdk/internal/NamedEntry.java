/*
 * An abstract holder of a public name, value and integer code, with no behavior of its own.
 */
package com.fensatia.sdk.internal;

public abstract class NamedEntry {
    public String name;
    public String value;
    public int code;
}
