package com.fensatia.sdk.internal;

/**
 * Builds an Entry from two strings and the given options.
 */
public interface SoundFactory
{
    Entry create(String first, EntryOptions options, String second);
}
