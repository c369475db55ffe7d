/*
 * Keeps two security settings, a SafetyNet API key and a legacy root-checking flag, in a single
 * static instance that is created on the first getInstance call. Each setter first looks at
 * Connection.current(). If a connection exists and is connected, the setter throws
 * IllegalStateException. With no connection, or with a disconnected one, the setter stores the
 * value. The getters read the stored fields.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

public final class SecurityConfigSingleton implements com.fensatia.sdk.SecurityConfig {

	private static int seed;
	private static int counter = 1;

	/**
	 * Null until the first getInstance call.
	 */
	private static SecurityConfigSingleton instance;

	/**
	 * Null until setSafetyNetApiKey is called.
	 */
	private String safetyNetApiKey;
	/**
	 * False until setLegacyRootCheckingEnabled changes it.
	 */
	private boolean legacyRootCheckingEnabled = false;

	/**
	 * Constructs using no arguments
	 */
	private SecurityConfigSingleton() {
	}

	/**
	 * @return the singleton, created on first use
	 */
	public static SecurityConfigSingleton getInstance() {
		int i = seed + 105;
		counter = i % 128;
		if ((i % 2 == 0 ? 60 : 65) != 65) {
			SecurityConfigSingleton current = SecurityConfigSingleton.instance;
			try {
				((SecurityConfigSingleton) null).superHashCode();
			} catch (Throwable e) {
				throw e;
			}
			if (current != null) {
				return SecurityConfigSingleton.instance;
			}
		} else if (SecurityConfigSingleton.instance != null) {
			return SecurityConfigSingleton.instance;
		}
		// Reached when no instance exists yet; later calls get this same object back.
		SecurityConfigSingleton.instance = new SecurityConfigSingleton();
		int i1 = seed + 23;
		counter = i1 % 128;
		int i2 = i1 % 2;
		return SecurityConfigSingleton.instance;
	}

	/**
	 * @see com.fensatia.sdk.SecurityConfig#setLegacyRootCheckingEnabled(boolean)
	 */
	@Override
	public final void setLegacyRootCheckingEnabled(boolean enabled) {
		// The current connection
		final Connection connection = Connection.current();
		// We are only allowed to change this when we are not connected to the server
		if ((connection != null ? 1 : 0) == 1) {
			int i = counter + 99;
			seed = i % 128;
			int i1 = i % 2;
			// A connection that exists but is not connected does not block the change.
			if (connection.isConnected()) {
				// The message text comes from NativeUtils.nativeLookup(786) and is passed through
				// SdkLog.formatMessage.
				throw new IllegalStateException(SdkLog.formatMessage(NativeUtils.nativeLookup(786)));
			}
		}
		// The value is stored only after the connection check passes, so a rejected call leaves
		// the previous value in place.
		legacyRootCheckingEnabled = enabled;
		int i = seed + 113;
		counter = i % 128;
		if ((i % 2 == 0 ? 60 : 12) != 12) {
			try {
				int i1 = 21 / 0;
				return;
			} catch (Throwable e) {
				throw e;
			}
		}
	}

	/**
	 * @see com.fensatia.sdk.SecurityConfig#isLegacyRootCheckingEnabled()
	 */
	@Override
	public final boolean isLegacyRootCheckingEnabled() {
		int i = seed + 99;
		counter = i % 128;
		boolean enabled;
		if ((i % 2 == 0 ? 9 : 19) != 9) {
			enabled = legacyRootCheckingEnabled;
		} else {
			enabled = legacyRootCheckingEnabled;
			try {
				((SecurityConfigSingleton) null).superHashCode();
			} catch (Throwable e) {
				throw e;
			}
		}
		int i1 = counter + 67;
		seed = i1 % 128;
		int i2 = i1 % 2;
		return enabled;
	}

	/**
	 * @see com.fensatia.sdk.SecurityConfig#setSafetyNetApiKey(String)
	 */
	@Override
	public final void setSafetyNetApiKey(String key) {
		// The current connection
		final Connection connection = Connection.current();

		// We are only allowed to change this when we are not connected to the server
		if ((connection != null ? 0 : 1) != 1) {
			int i = counter + 53;
			seed = i % 128;
			int i1 = i % 2;
			// The same rule as the legacy flag applies: only a live connection blocks the change,
			// and a null connection is allowed.
			if (connection.isConnected()) {
				throw new IllegalStateException(SdkLog.formatMessage("SafetyNet API key should not be set while TransaktSDK is connected"));
			}
		}
		// The key is not checked, so null or any string is stored as given.
		safetyNetApiKey = key;
		int i = counter + 75;
		seed = i % 128;
		int i1 = i % 2;
	}

	/**
	 * @see com.fensatia.sdk.SecurityConfig#getSafetyNetApiKey()
	 */
	@Override
	public final String getSafetyNetApiKey() {
		int i = seed + 13;
		int i1 = i % 128;
		counter = i1;
		int i2 = i % 2;
		int i3 = 1;
		String key;
		if ((i2 == 0 ? 1 : 0) != 0) {
			key = this.safetyNetApiKey;
			try {
				int length = ((Object[]) null).length;
			} catch (Throwable e) {
				throw e;
			}
		} else {
			key = this.safetyNetApiKey;
		}
		i1 += 39;
		seed = i1 % 128;
		if ((i1 % 2 == 0 ? 0 : i3) != 0) {
			try {
				int length = ((Object[]) null).length;
				return key;
			} catch (Throwable e) {
				throw e;
			}
		}
		return key;
	}

	/**
	 * Calls Object.hashCode directly, skipping any override in this class.
	 */
	private int superHashCode() {
		return super.hashCode();
	}
}
