/*
 * A notification made of a text string and a type string.
 */
package com.fensatia.sdk;

public interface Notify {
	
	public String getText();
	public String getType();

}
