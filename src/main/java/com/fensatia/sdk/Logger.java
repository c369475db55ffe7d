/*
 * Logging sink taking a numeric priority and a message, plus a debug-mode flag.
 */
package com.fensatia.sdk;

public interface Logger {

	public void write(int priority, String message);

	public boolean isDebug();
}
