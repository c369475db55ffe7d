/*
 * Routes a PIN action to enrolment or authentication and posts the matching listener call to the
 * executor instead of running it on the caller's thread. An enrolment request yields constraints
 * built from its properties and flags and an onEnrolment call. Any other request looks up the
 * stored challenge for the action's service id and posts an AuthenticateTask, which reads the
 * listener and callback back from this handler.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.PinConstraints;
import com.fensatia.sdk.callback.AppPinCallback;
import com.fensatia.sdk.listener.AppPinListener;

import java.util.concurrent.Executor;

final class PinEnrolmentHandler {
	
	// Control-flow counters; their parity selects between branches.
	private static int counterA;
	private static int counterB = 1;
	
	private final Executor executor;
	private final ChallengeLookup store;
	final AppPinListener listener;
	final AppPinCallback callback;
	
	PinEnrolmentHandler(final Executor executor, final AppPinListener listener, final ChallengeLookup store, final AppPinCallback callback) {
		this.executor = executor;
		this.store = store;
		this.listener = listener;
		this.callback = callback;
	}
	
	final void handle(final EnrolmentAction action) {
		final int entry = counterA + 115;
		counterB = entry % 128;
		
		final PinRequest request = action.request;
		
		if (request.isEnrolment()) {
			final int next = counterB + 43;
			counterA = next % 128;
			final boolean trap = next % 2 != 0;
			enrol(request);
			if (trap) {
				// always throws NullPointerException
				((PinEnrolmentHandler) null).superHashCode();
			}
			return;
		}
		
		// The challenge's length becomes the expected PIN length, so a six-character challenge
		// gives a spec of 6. A null lookup result throws here before anything is posted.
		final int enteredPinLength = store.find(action.getServiceId()).challenge.length();
		
		final PinLengthSpec id = new PinLengthSpec(enteredPinLength);
		
		executor.execute(new AuthenticateTask(this, id));
	}
	
	private void enrol(final PinRequest request) {
		
		final PinConstraints constraints = new PinConstraintsImpl(request.properties, request.flags);
		
		executor.execute(new Runnable() {
			@Override
			public final void run() {
				listener.onEnrolment(constraints, callback);
			}
		});
		
		counterB = (counterA + 53) % 128;
	}
	
	private int superHashCode() {
		return super.hashCode();
	}
}
