/*
 * Applies the hardening provider's trust check at two points. Before a navigation is sent,
 * about:blank is cancelled and a blob prefix is stripped so the inner URL is checked. An untrusted
 * URL is then opened in the external browser and cancelled, but only while a URL entry is current.
 * Every intercepted resource request is checked too: an untrusted one stops the WebView through
 * the dispatcher, reports an error to the hardening provider and gets a fallback response.
 */
package ch.clx.map.browser.urlhandlers;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import ch.clx.map.browser.IWebViewService;
import ch.clx.map.browser.SecureBrowserState;
import ch.clx.map.browser.UrlHandlerResponse;
import ch.clx.map.core.IDispatcher;
import ch.clx.map.hardening.IHardeningProvider;
import ch.clx.map.hardening.net.SecureWebResourceRequest;
import ch.clx.map.hardening.net.SecureWebResourceResponse;
import ch.clx.map.logging.ILogger;
import ch.clx.map.util.UrlUtil;

import app.nativeloader.NativeUtils;

public class SecureUrlHandler extends UrlHandlerBase
{
    private final IWebViewService webViewService;
    private final IHardeningProvider hardeningProvider;
    private final IDispatcher dispatcher;
    private final ILogger logger;

    public SecureUrlHandler(final IWebViewService webViewService,
                            final IHardeningProvider hardeningProvider,
                            final IDispatcher dispatcher,
                            final ILogger logger)
    {
        this.webViewService = webViewService;
        this.hardeningProvider = hardeningProvider;
        this.dispatcher = dispatcher;
        this.logger = logger;
    }

    @Override
    public UrlHandlerResponse shouldSendRequest(final SecureBrowserState state,
                                                final SecureWebResourceRequest request)
    {
        this.logger.logDebug(className + " - shouldSendRequest: " + request.getUri().toString());
        Uri uri = request.getUri();

        // Check about:blank
        if (UrlUtil.isAboutBlank(uri.toString()))
        {
            return UrlHandlerResponse.CANCEL;
        }

        // Check blob protocol
        if (UrlUtil.UrlScheme.BLOB.schemeEquals(uri.getScheme()))
        {
            // The scheme text plus a colon is removed wherever it occurs, so the trust check below
            // sees the embedded URL rather than the blob wrapper.
            String blobUrl = uri.toString().replace(UrlUtil.UrlScheme.BLOB.toString() + ":", "");
            uri = Uri.parse(blobUrl);
        }

        // Check if allowed
        if (state.getCurrentUrlEntry() != null && !this.hardeningProvider.isTrusted(uri))
        {
            this.logger.logWarning("Request url not trusted, aborting request");
            this.webViewService.openInExternalBrowser(uri);
            return UrlHandlerResponse.CANCEL;
        }
        return UrlHandlerResponse.ALLOW;
    }

    @Override
    public SecureWebResourceResponse shouldInterceptRequest(final SecureBrowserState state,
                                                            final WebResourceRequest request)
    {
        this.logger.logDebug(className + NativeUtils.nativeLookup(592) + request.getUrl());
        final Uri uri = request.getUrl();
        if(!this.hardeningProvider.isTrusted(uri))
        {
            this.logger.logWarning("Request url not trusted, aborting request");

            // Stopping is handed to the dispatcher rather than done here, and the fallback
            // response is returned without waiting for it.
            this.dispatcher.invoke(() -> state.getWebView().stopLoading());

            this.hardeningProvider.onError();

            return SecureWebResourceResponse.getFallbackResponse();
        }
        // Returning null means no replacement, so the WebView loads the trusted resource normally.
        return null;
    }
}
