/*
 * Declares one method, values, that takes four arguments and returns a getLayoutDirection.
 */
package com.fensatia.sdk.internal;

public interface setHapticFeedbackEnabled {

	getLayoutDirection values(setWillNotCacheDrawing trustManager, getServiceId keyManager, setFocusable pokeSigner, setAutofillHints requestSigner);
}
