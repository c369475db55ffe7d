/*
 * Holds a mutable, raw-typed Vector of items, created empty on construction.
 */
package com.fensatia.sdk.internal;

import java.util.Vector;

public final class Selection
{
    public Vector items;
    
    public Selection() {
        this.items = new Vector();
    }
}
