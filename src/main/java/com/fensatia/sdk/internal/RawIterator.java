/*
 * Marker subinterface of the raw Iterator type that declares no methods of its own.
 */
package com.fensatia.sdk.internal;

import java.util.Iterator;

public interface RawIterator extends Iterator {
}
