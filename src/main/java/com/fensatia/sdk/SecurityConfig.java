package com.fensatia.sdk;

/**
 * Device check settings. The setters throw IllegalStateException while the SDK is connected.
 */
public interface SecurityConfig {
	public void setLegacyRootCheckingEnabled(boolean enabled);
	public boolean isLegacyRootCheckingEnabled();
	public void setSafetyNetApiKey(String key);
	public String getSafetyNetApiKey();
}
