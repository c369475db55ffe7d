/*
 * Four public string fields, each null until assigned.
 */
package com.fensatia.sdk.internal;

public final class ValueRecord
{
    public String challenge;
    public String content;
    public String value;
    public String authId;
}
