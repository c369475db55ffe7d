package com.fensatia.sdk.internal;

import java.util.Vector;

/**
 * An algorithm's OID with its parameters, if any.
 */
public final class AlgorithmIdentifier {

    public final String oid;
    public final Object parameters;

    public AlgorithmIdentifier(Vector sequence) {
        oid = (String) sequence.elementAt(0);
        parameters = sequence.size() > 1 ? sequence.elementAt(1) : null;
    }
}
