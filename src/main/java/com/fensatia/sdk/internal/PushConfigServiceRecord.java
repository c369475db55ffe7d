/*
 * Plain mutable holder of three public string fields, with no behavior or validation.
 */
package com.fensatia.sdk.internal;

public final class PushConfigServiceRecord {
    public String first;
    public String second;
    public String third;
}
