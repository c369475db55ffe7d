/*
 * Plain mutable holder of two public string fields, with no behavior or validation.
 */
package com.fensatia.sdk.internal;

public final class PushMessageServiceRecord {
    public String first;
    public String second;
}
