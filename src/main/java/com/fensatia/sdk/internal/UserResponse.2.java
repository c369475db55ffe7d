package com.fensatia.sdk.internal;

/**
 * Public mutable fields with no defaults: references start null, booleans false.
 */
public final class UserResponse {
	public static final class Device {
		public String id;
		public String name;
	}

	public static final class Options {
		public String label;
		public boolean enabled;
		public boolean required;
	}

	public static final class ChallengeInfo {
		public boolean visible;
		public boolean expired;
		public String message;
		/**
		 * Separate from the top-level credential field below.
		 */
		public Credential credential;
	}

	public String status;
	public String text;
	public String challenge;
	public String userId;
	public String[] messages;
	public Device device;
	public Credential credential;
	public byte[] signature;
	public Options options;
	public ChallengeInfo challengeInfo;
}
