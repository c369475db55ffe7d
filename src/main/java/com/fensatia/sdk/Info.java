/*
 * Reports the SDK version string and whether the OS runs with default or root privilege.
 */
package com.fensatia.sdk;

public interface Info {

	public enum OsPrivilege {
		DEFAULT, ROOT
	}

	public OsPrivilege getOsPrivilege();
	
	public String getVersion();
}
