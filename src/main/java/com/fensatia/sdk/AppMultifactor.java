/*
 * Read-only view of an app multifactor request: its challenge string and auth identifier.
 */
package com.fensatia.sdk;

public interface AppMultifactor {

	public String getChallenge();

	public String getAuthId();

}
