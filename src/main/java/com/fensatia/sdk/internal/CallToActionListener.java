/*
 * Callback that receives a CallToAction on success, or the CallToAction and an Error on failure.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.Error;
import com.fensatia.sdk.callstoaction.CallToAction;

public interface CallToActionListener {
	void onSuccess(CallToAction callToAction);

	void onError(CallToAction callToAction, Error error);
}
