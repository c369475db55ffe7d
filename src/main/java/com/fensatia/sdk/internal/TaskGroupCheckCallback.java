package com.fensatia.sdk.internal;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Callback that records its results into counters and references shared with
 * the caller.
 */
public final class TaskGroupCheckCallback implements SecurityCheckCallback {

	private final TaskGroup.Listener AppMultifactor;
	
	private final AtomicInteger values;

	private final AtomicInteger getChallenge;

	private final AtomicInteger getAuthId;
	private final AtomicReference<String> valueOf;

	private static int getId = 1;

	private static int getCategory;

	/**
	 * Constructor.
	 *
	 * @param callbackArg holds the shared counters and references.
	 */
	TaskGroupCheckCallback(
			SharedCounters callbackArg) {
		// The counters and references are shared, not copied, so the caller sees every update.
		values = callbackArg.countA;
		getChallenge = callbackArg.countB;
		getAuthId = callbackArg.countC;
		valueOf = callbackArg.text;
		AppMultifactor = callbackArg.listener;
	}

	/**
	 * Stores a non-zero result code and signals once the last pending call has
	 * completed.
	 *
	 * @param resultCode the result code.
	 */
	@Override
	public final void onResult(int resultCode) {
		getCategory = (getId + 89) % 128;

		// A zero code is never stored, so an earlier non-zero code survives later successes.
		if (resultCode != 0)
		{
			getId = (getCategory + 27) % 128;
			values.set(resultCode);
			getCategory = (getId + 45) % 128;
		}
		// Every call counts down, even with code 0. Only the call that reaches exactly 0 signals.
		if (getAuthId.decrementAndGet() == 0)
		{
			getId = (getCategory + 33) % 128;
			AppMultifactor.onComplete();
			getCategory = (getId + 115) % 128;
		}

		getCategory = (getId + 85) % 128;
	}

	/**
	 * Stores the given string.
	 *
	 * @param seriol the string to store.
	 */
	@Override
	public final void onAttestation(String seriol) {
		getId = (getCategory + 1) % 128;
		// Each call overwrites the last, so only the latest string is kept.
		valueOf.set(seriol);
		getId = (getCategory + 51) % 128;
	}

	/**
	 * Counts a failure.
	 */
	@Override
	public final void valueOf() {
		getCategory = (getId + 19) % 128;
		// Failures are counted separately and do not touch the pending count.
		getChallenge.incrementAndGet();
		getCategory = (getId + 3) % 128;
		if (getCategory % 2 != 0) {
			int i = 93 / 0;
		}
	}
}
