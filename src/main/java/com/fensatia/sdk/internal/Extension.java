package com.fensatia.sdk.internal;

import java.util.Vector;

/**
 * A certificate extension: its OID and the DER of its value.
 */
public final class Extension {

    public final String oid;
    public final byte[] value;

    public Extension(Vector sequence) {
        oid = (String) sequence.elementAt(0);
        // The value is last, after the optional critical flag.
        value = (byte[]) sequence.elementAt(sequence.size() - 1);
    }
}
