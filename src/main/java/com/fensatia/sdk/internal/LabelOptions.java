/*
 * Copies two ints and two flags from a LabelSettings.Builder into final fields. The ints and
 * isEnabled are visible only in this package, while isDismissible is public.
 */
package com.fensatia.sdk.internal;

public final class LabelOptions {

	final int firstValue;

	final int secondValue;
	private final boolean enabled;
	private final boolean dismissible;

	public LabelOptions(LabelSettings.Builder builder) {
		this.firstValue = builder.firstValue;
		this.secondValue = builder.secondValue;
		this.enabled = builder.enabled;
		this.dismissible = builder.dismissible;
	}

	final boolean isEnabled() {
		return this.enabled;
	}

	public final boolean isDismissible() {
		return this.dismissible;
	}

}
