/*
 * Builds a Hashtable from nested Vectors of two-element key/value pairs and compares instances by
 * their entries, so the same pairs in any order give equal tables.
 */
package com.fensatia.sdk.internal;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import app.nativeloader.u;

public final class PairTable {

    public final Hashtable table = new Hashtable();

    public PairTable(Vector v) {

        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            Vector attrName = (Vector) e.nextElement();
            for (int i = 0; i < attrName.size(); i++) {

                Vector attrPair = (Vector) attrName.elementAt(i);
                // Each pair must hold exactly a key and a value; any other size stops construction
                // with IllegalArgumentException.
                if (attrPair.size() != 2)
                    throw new IllegalArgumentException(u.a(698));
                // A repeated key keeps the last value: pairs (a,1) then (a,2) leave a mapped to 2.
                table.put(attrPair.elementAt(0), attrPair.elementAt(1));
            }
        }
    }

    public final boolean equals(java.lang.Object o) {
        if (!(o instanceof PairTable)) return false;

        if (table.size() != ((PairTable) o).table.size()) return false;
        Dictionary testD = ((PairTable) o).table;
        Enumeration e = table.keys();
        boolean isEqual = true;
        while ((e.hasMoreElements()) && (isEqual)) {
            String k = (String) e.nextElement();
            java.lang.Object ov = testD.get(k);
            // A Hashtable holds no null values, so null here means the key is absent from the
            // other table.
            if (ov == null)
                isEqual = false;
            else if (!(table.get(k).equals(ov)))
                isEqual = false;
        }
        return isEqual;
    }

    public final int hashCode() {
        // Not a meaningful hash, but it keeps the rule that
        // objects that are equal (using equals) have equal hash codes.
        return 0;
    }
}
