/*
 * Decides whether a given ScrollSource is accepted, returning true or false.
 */
package com.fensatia.sdk.internal;

public interface ScrollChecker
{
    boolean accepts(ScrollSource source);
}
