/*
 * Holds the fingerprint policy setting; the policy enum converts to and from numeric codes, and
 * the default policy is fingerprint only.
 */
package com.fensatia.sdk;

public interface MultifactorConfig {
	
	FingerprintPolicy DEFAULT_FINGERPRINT_POLICY = FingerprintPolicy.FINGERPRINT_ONLY;
	
	enum FingerprintPolicy {
		FINGERPRINT_ONLY(1), ALLOW_FALLBACK(2);
		
		private final int code;

		FingerprintPolicy(int code) {
			this.code = code;
		}

		public final int getCode() {
			return code;
		}
		
		/**
		 * Scans every constant for a matching code: fromCode(2) gives ALLOW_FALLBACK, while an
		 * unmatched code such as 0 throws IllegalArgumentException instead of returning null.
		 */
		public static FingerprintPolicy fromCode(int code) {
			for (FingerprintPolicy policy : FingerprintPolicy.values()) {
				if (policy.getCode() == code) {
					return policy;
				}
			}
			throw new IllegalArgumentException("Invalid fingerprint policy code");
		}
	}
	
	public void setFingerprintPolicy(FingerprintPolicy fingerprintPolicy);
	
	public FingerprintPolicy getFingerprintPolicy();
}
