/*
 * SDK configuration surface: gives the security and multifactor configs, and takes the access
 * point, app multifactor capabilities and a deprecated messaging id as strings.
 */
package com.fensatia.sdk;

public interface Config {
	
	public SecurityConfig getSecurityConfig();
	
	@Deprecated
	public void setGoogleCloudMessagingId(String googleCloudMessageId);
	
	public void setAppMultifactorCapabilities(String capabilities);

	public void setAccessPoint(String accessPoint);

	public MultifactorConfig getMultifactorConfig();
	
}
