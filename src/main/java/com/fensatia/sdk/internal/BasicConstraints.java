package com.fensatia.sdk.internal;

import java.util.Vector;

/**
 * The basic constraints extension: whether the subject is a CA. An empty sequence means it is not.
 */
public final class BasicConstraints {

    public final boolean ca;

    public BasicConstraints(Vector sequence) {
        ca = sequence.size() > 0 && sequence.elementAt(0) instanceof Boolean && ((Boolean) sequence.elementAt(0)).booleanValue();
    }
}
