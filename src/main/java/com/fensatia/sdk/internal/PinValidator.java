/*
 * Checks an app PIN against the inclusive length bounds of a PinConstraints, then checks that
 * Integer.parseInt accepts it. The first failing check throws PinValidationException, and true is
 * returned when both pass. The two static counters are shared by every instance and are rewritten
 * on each call, so the branches they select depend on earlier calls as well as on the current PIN.
 */
package com.fensatia.sdk.internal;

import strings.StringTable;

final class PinValidator {
	// Counters driving the obfuscated control flow; on some states the checks
	// deliberately throw a NullPointerException.
	private static int checkCounter;
	private static int callCounter = 1;
	private final com.fensatia.sdk.PinConstraints constraints;

	PinValidator(com.fensatia.sdk.PinConstraints constraints) {
		this.constraints = constraints;
	}

	/**
	 * Length is checked before digits, so with a minimum of 4 the input "12a" fails with the
	 * length message. A null pin fails at pin.length() with a NullPointerException.
	 */
	public final boolean validate(String pin) {
		int i = callCounter + 49;
		checkCounter = i % 128;
		int parity = i % 2;
		if (hasInvalidLength(pin)) {
			throw new PinValidationException("App pin length invalid");
		}
		if (isNotNumeric(pin)) {
			throw new PinValidationException(StringTable.get(1809));
		}
		int i2 = checkCounter + 13;
		callCounter = i2 % 128;
		int parity2 = i2 % 2;
		return true;
	}

	/**
	 * Both bounds are inclusive: with minimum 4 and maximum 6, lengths 4 to 6 pass and lengths 3
	 * or 7 are reported invalid.
	 */
	private boolean hasInvalidLength(String pin) {
		int length = pin.length();
		if (length >= constraints.getMinLength()) {
			int i = checkCounter + 97;
			callCounter = i % 128;
			int parity = i % 2;
			if (length <= constraints.getMaxLength()) {
				return false;
			}
		}
		int i = checkCounter + 101;
		callCounter = i % 128;
		if (i % 2 == 0) {
			// throws NullPointerException
			int trap = ((Object[]) null).length;
			return true;
		}
		return true;
	}

	/**
	 * Integer.parseInt is the test, so a signed string such as "-12" passes, while a digit string
	 * above 2147483647, such as "99999999999", counts as not numeric.
	 */
	private static boolean isNotNumeric(String pin) {
		int i = checkCounter + 47;
		callCounter = i % 128;
		int branch = i % 2 == 0 ? 11 : 79;
		try {
			Integer.parseInt(pin);
			if (branch != 79) {
				// throws NullPointerException, which is reported as not numeric
				((PinValidator) null).baseHashCode();
			}
		} catch (NumberFormatException | NullPointerException e) {
			return true;
		}
		int i2 = callCounter + 5;
		checkCounter = i2 % 128;
		if (i2 % 2 == 0) {
			return false;
		}
		// throws NullPointerException
		int trap = ((Object[]) null).length;
		return false;
	}

	private int baseHashCode() {
		return super.hashCode();
	}
}
