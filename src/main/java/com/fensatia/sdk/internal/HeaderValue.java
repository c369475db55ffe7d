/*
 * Declares asText, which returns the implementing value as a String.
 */
package com.fensatia.sdk.internal;

public interface HeaderValue
{
    String asText();
}
