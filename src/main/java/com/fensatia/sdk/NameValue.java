/*
 * A single pair of name and value strings, as carried in an auth.
 */
package com.fensatia.sdk;

public interface NameValue {
	
	public String getName();
	public String getValue();

}
