package com.fensatia.sdk;

/**
 * The signup code of a service and an optional credential, sent with Service.signup.
 */
public class Signup {
	private String signupCode;
	private String credential;

	public String getSignupCode() {
		return signupCode;
	}

	public Signup setSignupCode(String signupCode) {
		this.signupCode = signupCode;
		return this;
	}

	public String getCredential() {
		return credential;
	}

	public Signup setCredential(String credential) {
		this.credential = credential;
		return this;
	}
}
