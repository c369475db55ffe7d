package com.fensatia.sdk.internal;

/**
 * A name/value pair of an auth as the gateway sends it.
 */
public final class NameValueSpec {
    public String name;
    public String value;
}
