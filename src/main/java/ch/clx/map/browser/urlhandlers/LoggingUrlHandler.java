/*
 * Writes a debug line at each callback it overrides, namely before sending, at the start and end
 * of a response, and on send errors. It never changes the outcome, because sending is always
 * allowed. Interception, before-handling and HTTP-response callbacks keep the base class's no-op
 * defaults.
 */
package ch.clx.map.browser.urlhandlers;

import android.webkit.WebResourceError;

import ch.clx.map.browser.SecureBrowserState;
import ch.clx.map.browser.UrlHandlerResponse;
import ch.clx.map.hardening.net.SecureWebResourceRequest;
import ch.clx.map.logging.ILogger;

import app.nativeloader.NativeUtils;

public class LoggingUrlHandler extends UrlHandlerBase
{
    private final ILogger logger;

    public LoggingUrlHandler(final ILogger logger)
    {
        this.logger = logger;
    }

    @Override
    public UrlHandlerResponse shouldSendRequest(final SecureBrowserState state,
                                                final SecureWebResourceRequest request)
    {
        this.logger.logDebug(className + " - shouldSendRequest: " + request.getUri().toString());
        return UrlHandlerResponse.ALLOW;
    }

    @Override
    public void onStartReceivingResponse(final SecureBrowserState state)
    {
        this.logger.logDebug(className + " - onStartReceivingResponse: " + state.getWebView().getUrl());
    }

    @Override
    public void onFinishedReceivingResponse(final SecureBrowserState state)
    {
        // The text between the class name and the URL comes from nativeLookup, unlike the literal
        // labels in the other log lines.
        this.logger.logDebug(className + NativeUtils.nativeLookup(962) + state.getWebView().getUrl());
    }

    @Override
    public void onSendRequestError(final SecureBrowserState state,
                                   final WebResourceError error)
    {
        this.logger.logDebug(className + " - onSendRequestError: " + error.getDescription());
    }
}
