/*
 * A plain mutable holder of public fields. The strings and timestamp start as null because
 * timestamp is a boxed Long, and the booleans start false.
 */
package com.fensatia.sdk.internal;

public final class EntryRecord
{
    public String id;
    public String content;
    public String textBoxes;
    public String category;
    public String challenge;
    public String title;
    public String auth;
    public boolean text;
    public String nameValues;
    public Long timestamp;
    public String multifactor;
    public String value;
    public boolean serviceId;
    public String authId;
}
