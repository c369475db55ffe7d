package com.fensatia.sdk.internal;

/**
 * Takes two strings and reports the outcome through the given ResultListener.
 */
public interface GestureExclusionRects
{
    void handle(final String first, final String second, final ResultListener listener);
}
