package com.fensatia.sdk;

/**
 * Locks and unlocks data with the service's keys (compact JWE), and takes encrypted auth payloads
 * that arrive by push or offline (QR code).
 */
public interface SecureData {
	public String lock(String dataToLock);
	public String unlock(String jwe) throws SecureDataFailed;
	public void processPushAuth(String pushAuthPayload) throws SecureDataFailed;
	public void processOfflineAuth(String offlineAuthPayload) throws SecureDataFailed;
}
