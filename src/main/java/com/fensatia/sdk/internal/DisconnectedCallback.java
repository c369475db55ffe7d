/*
 * Callback told of a disconnect, with its reason and message.
 */
package com.fensatia.sdk.internal;

public interface DisconnectedCallback {
	public void onDisconnected(DisconnectReason reason, String msg);
}
