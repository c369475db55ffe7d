/*
 * Plain data holder with public fields and a nested Details record, and no behavior.
 */
package com.fensatia.sdk.internal;

public final class ServiceRecord
{
    public Details details;
    public String id;
    public String name;
    public String value;

    public static final class Details
    {
        public String key;
        public int number;
        public String text;
    }
}
