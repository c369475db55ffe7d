package com.fensatia.sdk;

/**
 * Free-form transaction data sent to, or received from, a service.
 */
public class TData {
	private String payload;

	public String getPayload() {
		return payload;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}
}
