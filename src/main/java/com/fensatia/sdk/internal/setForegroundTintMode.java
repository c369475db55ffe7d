package com.fensatia.sdk.internal;

public interface setForegroundTintMode {

	/**
	 * Takes the callback that receives result codes, strings and failures.
	 */
	void getAuthId(setForegroundTintBlendMode callback);

}
