/*
 * Declares one callback that handles an Auth request for a given Service.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.Auth;
import com.fensatia.sdk.Service;

public interface AuthHandler {

	void handle(Service service, Auth auth);

}
