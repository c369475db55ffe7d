/*
 * Decides which navigations the WebView may perform itself and hands phone and mail links to other
 * apps. Checks run in a fixed order, and the first match decides. tel and mail URIs launch a dial
 * or send-to intent and cancel the load. about:blank is cancelled, while blob URIs, file URIs and
 * any URI with a host are allowed. Everything else is cancelled.
 */
package ch.clx.map.browser.urlhandlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.browser.SecureBrowserState;
import ch.clx.map.browser.UrlHandlerResponse;
import ch.clx.map.hardening.net.SecureWebResourceRequest;
import ch.clx.map.logging.ILogger;
import ch.clx.map.util.UrlUtil;

import app.nativeloader.NativeUtils;

public class ExternalUrlHandler extends UrlHandlerBase
{
    private final IActivityProvider activityProvider;
    private final ILogger logger;

    public ExternalUrlHandler(final IActivityProvider activityProvider,
                              final ILogger logger)
    {
        this.activityProvider = activityProvider;
        this.logger = logger;
    }

    @Override
    public UrlHandlerResponse shouldSendRequest(final SecureBrowserState state,
                                                final SecureWebResourceRequest request)
    {
        this.logger.logDebug(className + " - shouldSendRequest: " + request.getUri().toString());
        final Uri uri = request.getUri();
        final String scheme = uri.getScheme();
        // Scheme checks come first: these URIs normally have no host and would otherwise fall
        // through to the final CANCEL without launching any app.
        if (UrlUtil.UrlScheme.TEL.schemeEquals(scheme))
        {
            final Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(uri);
            executeIntent(intent);
            return UrlHandlerResponse.CANCEL;
        }
        if (UrlUtil.UrlScheme.MAIL.schemeEquals(scheme))
        {
            final Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(uri);
            executeIntent(intent);
            return UrlHandlerResponse.CANCEL;
        }

        // Check about:blank
        if (UrlUtil.isAboutBlank(uri.toString()))
        {
            return UrlHandlerResponse.CANCEL;
        }

        // Check blob protocol
        if (UrlUtil.UrlScheme.BLOB.schemeEquals(uri.getScheme()))
        {
            return UrlHandlerResponse.ALLOW;
        }

        if (uri.getHost() != null || UrlUtil.UrlScheme.FILE.schemeEquals(uri.getScheme()))
        {
            return UrlHandlerResponse.ALLOW;
        }

        return UrlHandlerResponse.CANCEL;
    }

    /**
     * Only ActivityNotFoundException is caught; when no app can take the intent, an error is
     * logged and the caller still cancels the WebView load.
     */
    private void executeIntent(final Intent intent)
    {
        try
        {
            this.activityProvider.getActivity().startActivity(intent);
        }
        catch (final ActivityNotFoundException exception)
        {
            this.logger.logError(NativeUtils.nativeLookup(730) + exception.toString());
        }
    }
}
