package com.fensatia.sdk.internal;

import java.util.AbstractList;
import java.util.Vector;

/**
 * The extended key usage extension: the purposes' OIDs, e.g. "1.3.6.1.5.5.7.3.1" for server
 * authentication.
 */
public final class ExtendedKeyUsage {

    public final AbstractList purposes;

    public ExtendedKeyUsage(Vector sequence) {
        purposes = sequence;
    }
}
