/*
 * Shows and hides a busy spinner around page loads, tracking the open spinner in the browser's
 * activeSpinner field. beforeHandlingUrl always shows one. The start of a response shows one only
 * when the page has a URL, none is active and no URL entry is current. On finish, the spinner is
 * closed if the configuration's auto-hide flag is set; otherwise the field is only cleared and the
 * spinner stays open. A send error always closes it.
 */
package ch.clx.map.browser.urlhandlers;

import android.webkit.WebResourceError;

import ch.clx.map.browser.SecureBrowserState;
import ch.clx.map.configuration.IConfigurationProvider;
import ch.clx.map.logging.ILogger;
import ch.clx.map.spinner.ActiveSpinner;
import ch.clx.map.spinner.ISpinnerService;
import ch.clx.map.spinner.SpinnerConfiguration;

import app.nativeloader.NativeUtils;

public class SpinnerUrlHandler extends UrlHandlerBase
{
    private final ISpinnerService spinnerService;
    private final ILogger logger;
    private final SpinnerConfiguration config;

    public SpinnerUrlHandler(final ISpinnerService spinnerService,
                             final ILogger logger,
                             final IConfigurationProvider configurationProvider)
    {
        this.spinnerService = spinnerService;
        this.logger = logger;

        // The configuration is read once, under a key from nativeLookup, so later changes are not
        // seen by this handler.
        this.config = configurationProvider.get(NativeUtils.nativeLookup(1176), SpinnerConfiguration.class);
    }

    @Override
    public void onStartReceivingResponse(final SecureBrowserState state)
    {
        this.logger.logDebug(className + " - onStartReceivingResponse: " + state.getWebView().getUrl());
        if (state.getWebView().getUrl() != null && state.getSecureBrowser().activeSpinner == null && state.getCurrentUrlEntry() == null)
        {
            showSpinner(state);
        }
    }

    /**
     * Stores the new spinner in place of any existing one, which is then closed, so the busy
     * screen they share stays up.
     */
    public void showSpinner(SecureBrowserState state)
    {
        final ActiveSpinner previous = state.getSecureBrowser().activeSpinner;
        state.getSecureBrowser().activeSpinner = spinnerService.show();
        if (previous != null)
        {
            spinnerService.close(previous);
        }
    }

    @Override
    public void onFinishedReceivingResponse(final SecureBrowserState state)
    {
        this.logger.logDebug(className + " - onFinishedReceivingResponse: " + state.getWebView().getUrl());
        if (this.config.getAutoHideSpinner())
        {
            hideSpinner(state);
        }
        else
        {
            // Clearing without closing leaves the spinner on screen but untracked: hideSpinner can
            // no longer close it, and the next start check treats none as active.
            state.getSecureBrowser().activeSpinner = null;
        }
    }

    @Override
    public void onSendRequestError(final SecureBrowserState state,
                                   final WebResourceError error)
    {
        this.logger.logDebug(className + " - onSendRequestError: " + error.getDescription());
        hideSpinner(state);
    }

    private void hideSpinner(final SecureBrowserState state)
    {
        // The null check makes repeated hides, for example an error after a finish, do nothing.
        if (state.getSecureBrowser().activeSpinner != null)
        {
            spinnerService.close(state.getSecureBrowser().activeSpinner);
            state.getSecureBrowser().activeSpinner = null;
        }
    }

    @Override
    public void beforeHandlingUrl(final SecureBrowserState state)
    {
        showSpinner(state);
    }
}
