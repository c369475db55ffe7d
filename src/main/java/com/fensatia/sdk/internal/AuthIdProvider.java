/*
 * Declares a single accessor that hands back an auth id as a String.
 */
package com.fensatia.sdk.internal;

public interface AuthIdProvider {
    String getAuthId();
}
