package com.fensatia.sdk.internal;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The extensions of a certificate. Each element is a Vector of the extension's OID, an optional
 * critical flag and its value; the table maps each OID to its value, a repeated OID keeping the
 * later one.
 */
public final class Extensions {

    public final Hashtable table = new Hashtable();

    public Extensions(Vector v) {
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            Vector extension = (Vector) e.nextElement();
            table.put(extension.elementAt(0), extension.elementAt(extension.size() - 1));
        }
    }
}
