package com.fensatia.sdk.internal;

/**
 * Takes two strings and reports the outcome through the given ResponseListener.
 */
public interface GestureExclusionRects
{
    void handle(final String first, final String second, final ResponseListener listener);
}
