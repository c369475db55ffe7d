/*
 * Mutable holder for a single public String value, which starts as null.
 */
package com.fensatia.sdk.internal;

public final class StringHolder {
	
	public String value;
	
}
