/*
 * Gives every URL handler neutral defaults, so subclasses override only the callbacks they need.
 * By default sending is allowed, interception returns null, and the notification callbacks do
 * nothing. The constructor stores the concrete subclass's simple name in className, which the
 * handlers put at the start of their log lines.
 */
package ch.clx.map.browser.urlhandlers;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import ch.clx.map.browser.IUrlHandler;
import ch.clx.map.browser.SecureBrowserState;
import ch.clx.map.browser.UrlHandlerResponse;
import ch.clx.map.hardening.net.SecureWebResourceRequest;
import ch.clx.map.hardening.net.SecureWebResourceResponse;

public abstract class UrlHandlerBase implements IUrlHandler
{
    protected String className;

    public UrlHandlerBase()
    {
        // getClass() gives the runtime subclass, so a SpinnerUrlHandler records
        // "SpinnerUrlHandler" here, not the base name.
        this.className = this.getClass().getSimpleName();
    }

    @Override
    public UrlHandlerResponse shouldSendRequest(final SecureBrowserState state,
                                                final SecureWebResourceRequest request)
    {
        return UrlHandlerResponse.ALLOW;
    }

    @Override
    public SecureWebResourceResponse shouldInterceptRequest(final SecureBrowserState state,
                                                            final WebResourceRequest request)
    {
        // Null means no replacement response, so a handler that does not override this leaves
        // resource loading untouched.
        return null;
    }

    @Override
    public void beforeHandlingUrl(final SecureBrowserState state)
    {

    }

    @Override
    public void onStartReceivingResponse(final SecureBrowserState state)
    {

    }

    @Override
    public void onFinishedReceivingResponse(final SecureBrowserState state)
    {

    }

    @Override
    public void onSendRequestError(final SecureBrowserState state,
                                   final WebResourceError error)
    {

    }

    @Override
    public void onHttpResponse(final SecureBrowserState state,
                               final WebResourceResponse response)
    {

    }
}
