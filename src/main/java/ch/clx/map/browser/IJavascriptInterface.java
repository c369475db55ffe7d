/*
 * Contract for a JavaScript interface: a name plus an optional secure intercept request built from
 * a browser state and a request.
 */
package ch.clx.map.browser;

import android.webkit.WebResourceRequest;

import ch.clx.map.hardening.net.SecureWebResourceRequest;

public interface IJavascriptInterface {

    String getName();

    SecureWebResourceRequest getSecureInterceptRequest(SecureBrowserState state, WebResourceRequest request);
}
