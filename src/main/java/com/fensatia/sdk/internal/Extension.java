package com.fensatia.sdk.internal;

import java.util.Vector;

/**
 * A certificate extension: its OID, whether it is critical, and the DER of its value.
 */
public final class Extension {

    public final String oid;
    public final boolean critical;
    public final byte[] value;

    public Extension(Vector sequence) {
        oid = (String) sequence.elementAt(0);
        // The critical flag is optional and defaults to false.
        critical = sequence.size() == 3 && ((Boolean) sequence.elementAt(1)).booleanValue();
        value = (byte[]) sequence.elementAt(sequence.size() - 1);
    }
}
