/*
 * Declares one method that takes a com.fensatia.sdk.Auth and returns a com.fensatia.sdk.Error.
 */
package com.fensatia.sdk.internal;

public interface setFocusedByDefault {
    com.fensatia.sdk.Error getChallenge(com.fensatia.sdk.Auth address);
}
