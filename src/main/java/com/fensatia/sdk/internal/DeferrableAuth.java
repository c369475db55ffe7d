package com.fensatia.sdk.internal;

/**
 * The check delegates to a FingerprintListener$Reason built from the given source and privilege.
 */
final class DeferrableAuth implements InitiateCallToActionCallback.CallToActionRepository {

	private final Info$OsPrivilege privilege;
	private final TimeStepper source;
	// state of the guard in find(); baseState never changes, so the guard never fires
	private static int lastState;
	private static int baseState;

	static {
		lastState = 0;
		baseState = 1;
	}

	DeferrableAuth(TimeStepper source, Info$OsPrivilege privilege) {
		this.source = source;
		this.privilege = privilege;
	}

	@Override
	public final ErrorInfo find(String reason, String SEGMENT_NAME) {
		ErrorInfo xxx = new FingerprintListener$Reason(SEGMENT_NAME, source, privilege).createLogger(reason);
		int old = baseState;
		// With baseState 1, n is 82 and 82 % 2 is 0, so the result is returned at the first check.
		int n = old + 81;
		int v = n % 128;
		lastState = v;
		int n1 = n % 2;
		if (n1 == 0) {
			return xxx;
		}
		try {
			int length = ((Object[]) null).length;
			return xxx;
		} catch (Throwable t) {
			throw t;
		}
	}

}
