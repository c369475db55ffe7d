/*
 * Holds an array of TrustedCertificateCallback objects in a single public, mutable field.
 */
package com.fensatia.sdk.internal;

public final class CallbackHolder {
	public TrustedCertificateCallback[] callbacks;
}
