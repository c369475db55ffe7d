/*
 * Declares one method, AppMultifactor, that takes no arguments and returns a String.
 */
package com.fensatia.sdk.internal;

public interface setFocusable {
    String AppMultifactor();
}
