/*
 * Reports the last connection event and the action the SDK is taking, each from a fixed enum.
 */
package com.fensatia.sdk;

public interface ConnectionContext {
	public enum Event {CONNECT_CALLED, DISCONNECT_CALLED, SERVER_TIMEOUT, RECONNECT, NO_DATA, DATA, SDK_READY}
	public enum Action {NO_ACTION, CONNECTING, DISCONNECTING}
	public Action getAction();
	public Event getEvent();
}
