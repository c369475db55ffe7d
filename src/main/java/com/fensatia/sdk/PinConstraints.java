/*
 * The minimum and maximum lengths allowed for a PIN.
 */
package com.fensatia.sdk;

public interface PinConstraints {

	public int getMaxLength();

	public int getMinLength();

}
