package com.fensatia.sdk;

/**
 * A token issued by the gateway for a service, with the scope it was asked for ("" for none).
 */
public interface TrustToken {
	public String getToken();
	public String getScope();
}
