/*
 * Handles a failed request by stopping the WebView and, when no earlier request is recorded,
 * hiding it. Only when the network service reports offline does it post a translated yes/no dialog
 * on the activity's UI thread. Choosing reload shows the WebView again and reloads it, and
 * choosing close finishes the activity. An error while online leaves the WebView stopped, and
 * hidden when no last request exists, with no dialog.
 */
package ch.clx.map.browser.urlhandlers;

import android.app.Activity;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebView;

import ch.clx.map.app.IActivityProvider;
import ch.clx.map.browser.SecureBrowserState;
import ch.clx.map.dialogs.DialogButtons;
import ch.clx.map.dialogs.DialogInfo;
import ch.clx.map.dialogs.IDialogService;
import ch.clx.map.logging.ILogger;
import ch.clx.map.network.INetworkService;
import ch.clx.map.translation.ITranslationProvider;

import app.nativeloader.NativeUtils;

public class ErrorUrlHandler extends UrlHandlerBase
{
    private final IActivityProvider activityProvider;
    private final IDialogService dialogService;
    private final ITranslationProvider translationProvider;
    private final ILogger logger;
    private final INetworkService networkService;

    public ErrorUrlHandler(final IActivityProvider activityProvider,
                           final IDialogService dialogService,
                           final ITranslationProvider translationProvider,
                           final ILogger log,
                           final INetworkService networkService)
    {
        this.activityProvider = activityProvider;
        this.dialogService = dialogService;
        this.translationProvider = translationProvider;
        this.logger = log;
        this.networkService = networkService;
    }

    @Override
    public void onSendRequestError(final SecureBrowserState state,
                                   final WebResourceError error)
    {
        this.logger.logDebug(className + " - onSendRequestError: " + error.getDescription());
        onError(state);
    }

    /**
     * Stopping comes first, so the failed load does not go on while the dialog is decided.
     */
    private void onError(final SecureBrowserState state)
    {
        final WebView webView = state.getWebView();
        webView.stopLoading();
        // The WebView is hidden only when no last request is recorded; reload() is the only place
        // here that makes it visible again.
        if(state.getLastRequest() == null)
        {
            webView.setVisibility(View.INVISIBLE);
        }

        // Errors while online end here, and no dialog is shown.
        if(!networkService.isOnline())
        {
            showErrorDialog(state);
        }
    }

    private void showErrorDialog(final SecureBrowserState state)
    {
        final Activity activity = activityProvider.getActivity();
        // With no activity, the dialog is silently skipped, and the WebView stays stopped and
        // possibly hidden.
        if(activity == null)
        {
            return;
        }

        // Building and showing the dialog are posted to the UI thread, so this method returns
        // before the dialog appears.
        activity.runOnUiThread(() ->
        {
            // All four texts come from one translation section, named by nativeLookup; the keys
            // pick the title, the message and the two button labels.
            final String section = NativeUtils.nativeLookup(1258);
            final DialogInfo dialogInfo = new DialogInfo(DialogButtons.YES_NO,
                                                         translationProvider.get(section, "offline_title"),
                                                         translationProvider.get(section, "offline_message"),
                                                         translationProvider.get(section, "button_reload"),
                                                         translationProvider.get(section, "button_close"),
                                                         (dialogInterface, i) -> reload(state.getWebView()),
                                                         (dialogInterface, i) -> activity.finish());
            dialogService.show(activity, dialogInfo);
        });
    }

    /**
     * This undoes the INVISIBLE set in onError, then reloads the current page.
     */
    private void reload(final WebView webView)
    {
        webView.setVisibility(View.VISIBLE);
        webView.reload();
    }
}
