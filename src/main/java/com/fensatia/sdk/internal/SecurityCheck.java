/*
 * Declares one method, check, that receives a SecurityCheckCallback argument.
 */
package com.fensatia.sdk.internal;

public interface SecurityCheck {

	void check(SecurityCheckCallback callback);

}
