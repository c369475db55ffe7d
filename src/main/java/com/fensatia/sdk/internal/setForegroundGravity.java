/*
 * Declares two no-argument methods, getChallenge and AppMultifactor, that each return a String.
 */
package com.fensatia.sdk.internal;

public interface setForegroundGravity {
    String getChallenge();

    String AppMultifactor();
}
