/*
 * Keeps the secure browser's close button enabled or disabled while pages load. Before a request
 * is sent, close is only switched on, and only when no URL entry is current. When loading
 * finishes, the setting is worked out again from the current entry's provideCloseButton flag, the
 * last request and the WebView's URL. A send error always switches it off.
 */
package ch.clx.map.browser.urlhandlers;

import android.webkit.WebResourceError;

import ch.clx.map.browser.SecureBrowserState;
import ch.clx.map.browser.UrlEntry;
import ch.clx.map.browser.UrlHandlerResponse;
import ch.clx.map.hardening.net.SecureWebResourceRequest;
import ch.clx.map.logging.ILogger;

import app.nativeloader.NativeUtils;

public class CloseUrlHandler extends UrlHandlerBase
{
    private final ILogger logger;

    public CloseUrlHandler(final ILogger logger)
    {
        this.logger = logger;
    }

    @Override
    public UrlHandlerResponse shouldSendRequest(final SecureBrowserState state,
                                                final SecureWebResourceRequest request)
    {
        // A null URI gives an empty path, so the debug line is still written.
        final String path = (request.getUri() != null) ? request.getUri().getPath() : "";
        this.logger.logDebug(className + " - shouldSendRequest: " + path);

        // This step can enable close but never disables it, so while an entry is current the
        // earlier setting stays in place.
        if(state.getCurrentUrlEntry() == null)
        {
            state.getSecureBrowser().setCloseEnabled(true);
        }

        return UrlHandlerResponse.ALLOW;
    }

    @Override
    public void onFinishedReceivingResponse(final SecureBrowserState state)
    {
        // Without a WebView, the logged text comes from nativeLookup instead of a page URL.
        final String url = (state.getWebView() != null) ? state.getWebView().getUrl() : NativeUtils.nativeLookup(1998);
        this.logger.logDebug(className + " - onFinishedReceivingResponse: " + url);

        final UrlEntry currentUrlEntry = state.getCurrentUrlEntry();
        // Because && binds tighter than ||, close is enabled when the current entry offers a close
        // button, or no last request is recorded, or the WebView has no URL; for example, an entry
        // without the flag, a recorded request and a loaded URL give false.
        final boolean isCloseEnabled = currentUrlEntry != null && currentUrlEntry.provideCloseButton
                || state.getLastRequest() == null
                || state.getWebView().getUrl() == null;
        state.getSecureBrowser().setCloseEnabled(isCloseEnabled);
    }

    @Override
    public void onSendRequestError(final SecureBrowserState state,
                                   final WebResourceError error)
    {
        this.logger.logDebug(className + " - onSendRequestError: " + error.getDescription());
        state.getSecureBrowser().setCloseEnabled(false);
    }
}
