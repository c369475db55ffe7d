/*
 * Hooks that SecureBrowser calls on each handler, in list order, across a page load, passing a
 * freshly built state.
 */
package ch.clx.map.browser;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import ch.clx.map.hardening.net.SecureWebResourceRequest;
import ch.clx.map.hardening.net.SecureWebResourceResponse;

public interface IUrlHandler {

    void beforeHandlingUrl(SecureBrowserState state);

    /**
     * Returning CANCEL skips the remaining handlers and stops the WebView from loading the URL.
     */
    UrlHandlerResponse shouldSendRequest(SecureBrowserState state, SecureWebResourceRequest request);

    /**
     * The first non-null response is served and later handlers are skipped.
     */
    SecureWebResourceResponse shouldInterceptRequest(SecureBrowserState state, WebResourceRequest request);

    void onStartReceivingResponse(SecureBrowserState state);

    void onFinishedReceivingResponse(SecureBrowserState state);

    void onSendRequestError(SecureBrowserState state, WebResourceError error);

	void onHttpResponse(SecureBrowserState state, WebResourceResponse response);

}
