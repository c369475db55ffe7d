/*
 * Runnable that passes the given PIN properties and the owning handler's callback to that
 * handler's listener through onAuthenticate, so the call happens on whichever thread runs the
 * task.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.PinProperties;

final class AuthenticateTask implements Runnable{
	// Control-flow counters; their parity selects between branches.
	private static int counterA;
	private static int counterB = 1;
	
	/**
	 * Read at run time for both its listener and its callback.
	 */
	final PinEnrolmentHandler owner;
	final PinProperties properties;
	
	AuthenticateTask(final PinEnrolmentHandler owner, final PinProperties properties){
		this.owner = owner;
		this.properties = properties;
	}
	
	@Override
	public final void run() {
		final int entry = counterB + 53;
		counterA = entry % 128;
		if (entry % 2 == 0) {
			owner.listener.onAuthenticate(properties, owner.callback);
		} else {
			owner.listener.onAuthenticate(properties, owner.callback);
			// always throws NullPointerException
			int e = ((Object[]) null).length;
		}
	}
	
}
