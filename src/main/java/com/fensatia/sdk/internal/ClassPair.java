/*
 * Mutable pair of two Labeled values, kept in public fields and set by the constructor.
 */
package com.fensatia.sdk.internal;

public final class ClassPair {

	public Labeled first;
	public Labeled second;

	public ClassPair(Labeled firstValue, Labeled secondValue) {
		this.first = firstValue;
		this.second = secondValue;
	}

}
