package com.fensatia.sdk.internal;

/**
 * Plain mutable holder; every field stays null (false) until assigned. The answer to an auth that
 * AuthAnswerRequest sends: the auth's id, the reply to its subject, the key id and the auth's
 * payload (JSON with jwt_header and data), the text field answers, the app multifactor's response
 * and result, the signing credential, the PIN, and the app PIN's and the fingerprint's results.
 */
public final class UserResponse {
   public String sessionId;
   public String message;
   public String[] options;
   public String[] authIds;

	public static final class Device {
		public String response;
		public String result;
	}

	public static final class AppPinResult {
		public String encryptedPin;
		public boolean cancelled;
		public boolean popupSuppressed;
	}

	public static final class FingerprintResult {
		public boolean popupSuppressed;
		public boolean cancelled;
		public String classifier;
		/**
		 * Separate from the top-level signing credential below.
		 */
		public CredentialSource credential;
	}

	public String authId;
	public String subjectReply;
	public String keyId;
	public String authPayload;
	public String[] textFields;
	public Device appMultifactor;
	public CredentialSource signingCredential;
	public byte[] pin;
	public AppPinResult appPin;
	public FingerprintResult fingerprint;

	/**
	 * The presence, identity and network parts of an older auth's answer (AuthAnswerOperation); the
	 * auth_answer request carries none of them.
	 */
	public Presence presence;
	public Identity identity;
	public Network network;

	public static final class Presence {
		public String contextId;
		public String challenge;
		public String type;
		public String connectionInfo;
	}

	public static final class Identity {
		public String source;
		public String value;
		public String contextId;
	}

	public static final class Network {
		public String type;
		public String name;
	}
}
