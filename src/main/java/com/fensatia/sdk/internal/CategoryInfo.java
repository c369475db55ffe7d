package com.fensatia.sdk.internal;

/**
 * The category an auth was filed under.
 */
public final class CategoryInfo {
    public String name;
}
