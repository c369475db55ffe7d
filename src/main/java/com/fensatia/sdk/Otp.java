/*
 * One-time password source: gives the value with or without a PIN, the time step in seconds and
 * the milliseconds left until expiry.
 */
package com.fensatia.sdk;

public interface Otp {
	public boolean isPinEnabled();
	public String getValue();
	public String getValue(String pin);
	public int getTimestepSeconds();
	public int expiresInMillis();
}
