package com.fensatia.sdk.internal;

/**
 * Signing delegates to a FingerprintReason built from the given source and privilege.
 */
final class DeferrableAuth implements InitiateCallToActionCallback.ActionCallback {

	private final OsPrivilegeInfo privilege;
	private final SignerSource source;
	// state of the guard in sign(); baseState never changes, so the guard never fires
	private static int lastState;
	private static int baseState;

	static {
		lastState = 0;
		baseState = 1;
	}

	DeferrableAuth(SignerSource source, OsPrivilegeInfo privilege) {
		this.source = source;
		this.privilege = privilege;
	}

	@Override
	public final SignResult sign(String reason, String SEGMENT_NAME) {
		SignResult xxx = new FingerprintReason(SEGMENT_NAME, source, privilege).evaluate(reason);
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
