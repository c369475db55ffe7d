/*
 * Predicate over ScrollState: accept tells whether a given state passes.
 */
package com.fensatia.sdk.internal;

public interface ScrollFilter {
    boolean accept(ScrollState scrollState);
}
