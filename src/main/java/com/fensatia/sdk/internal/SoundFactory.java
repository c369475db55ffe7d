/*
 * Builds a ButtonSet.Entry from two strings and a Multifactor option value.
 */
package com.fensatia.sdk.internal;

public interface SoundFactory
{
    ButtonSet.Entry create(String first, ButtonSet.Multifactor options, String second);
}
