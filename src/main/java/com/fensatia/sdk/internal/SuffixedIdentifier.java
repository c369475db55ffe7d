/*
 * Identifier type that can make derived identifiers by appending a suffix.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.u;

public final class SuffixedIdentifier extends IdentifierBase
{
    SuffixedIdentifier(byte[] data)
    {
        super(data);
    }

    public SuffixedIdentifier(String data)
    {
        super(data);
    }

    public final SuffixedIdentifier withSuffix(String description)
    {
        // Builds a new identifier from this identifier, a fixed separator and the description;
        // this instance is left as it is.
        return new SuffixedIdentifier(new StringBuilder().append(identifier).append(u.a(1532)).append(description).toString());
    }
}
