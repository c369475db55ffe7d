/*
 * Gives the length of a PIN.
 */
package com.fensatia.sdk;

public interface PinProperties {

	public int getLength();

}
