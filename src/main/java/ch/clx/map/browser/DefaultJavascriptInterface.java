/*
 * Default JavaScript interface whose name comes from a native string lookup and which supplies no
 * secure intercept request.
 */
package ch.clx.map.browser;

import android.webkit.WebResourceRequest;

import ch.clx.map.hardening.net.SecureWebResourceRequest;

import app.nativeloader.NativeUtils;

public class DefaultJavascriptInterface implements IJavascriptInterface {

	private static final String JS_NAME = "JSInterface";

	@Override
	public String getName() {
		return NativeUtils.nativeLookup(261);
	}

	@Override
	public SecureWebResourceRequest getSecureInterceptRequest(SecureBrowserState state, WebResourceRequest request) {
		// Null means this interface contributes no intercept request.
		return null;
	}
}
