package com.fensatia.sdk.internal;

import java.util.Vector;

/**
 * An algorithm identifier: its OID (the parameters are not read).
 */
public final class AlgorithmIdentifier {

    public final String oid;

    public AlgorithmIdentifier(Vector sequence) {
        oid = (String) sequence.elementAt(0);
    }
}
