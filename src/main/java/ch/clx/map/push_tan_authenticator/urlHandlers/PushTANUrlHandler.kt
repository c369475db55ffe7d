/*
 * Watches browser responses and request errors, and acts only when the last request in the shared
 * SecureBrowserState went to the configured certificate renewal URL. An HTTP error status or a
 * timeout on that request moves to the UI thread and shows a translated dialog there. Accepting
 * the dialog makes the state's WebView visible and reloads it.
 */
package ch.clx.map.push_tan_authenticator.urlHandlers

import android.content.DialogInterface
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import ch.clx.map.app.IActivityProvider
import ch.clx.map.browser.SecureBrowserState
import ch.clx.map.browser.urlhandlers.UrlHandlerBase
import ch.clx.map.configuration.IConfigurationProvider
import ch.clx.map.dialogs.DialogButtons
import ch.clx.map.dialogs.DialogInfo
import ch.clx.map.dialogs.IDialogService
import ch.clx.map.logging.ILogger
import ch.clx.map.transakt.TransaktConfiguration
import ch.clx.map.translation.ITranslationProvider
import app.nativeloader.u

// Shows an error dialog with a reload option when the certificate renewal request fails
open class PushTANUrlHandler(configurationProvider: IConfigurationProvider,
                             private val activityProvider: IActivityProvider,
                             internal val dialogService: IDialogService,
                             internal val translationProvider: ITranslationProvider,
                             private val logger: ILogger) : UrlHandlerBase() {
    /**
     * Read once at construction, so later configuration changes are not seen; matching below is an
     * exact string comparison.
     */
    private val certRenewalUrl: String = configurationProvider.get("PushTANAuthenticator", TransaktConfiguration::class.java).certRenewalUrl

    override fun onHttpResponse(state: SecureBrowserState, response: WebResourceResponse) {
        logger.logDebug("$className - onHttpResponse: ${response.statusCode}")
        // A null last request becomes a blank URL, so the comparison needs no null check.
        val lastRequestUrl = if (state.lastRequest != null) state.lastRequest.uri.toString() else ""

        // An error status on the certificate renewal request is reported to the user
        if (lastRequestUrl == certRenewalUrl && response.statusCode >= 400) {
            // For example, 404 or 500 shows the dialog, while 302 does not.
            showResponseStatusDialog(state)
        }
    }

    override fun onSendRequestError(state: SecureBrowserState, error: WebResourceError) {
        logger.logDebug("$className - onSendRequestError: ${error.description}")
        val lastRequestUrl = if (state.lastRequest != null) state.lastRequest.uri.toString() else ""

        // Only timeouts count here; other transport errors, such as a failed host lookup, are just
        // logged.
        if (lastRequestUrl == certRenewalUrl && error.errorCode == WebViewClient.ERROR_TIMEOUT) {
            showResponseStatusDialog(state)
        }
    }

    private fun showResponseStatusDialog(state: SecureBrowserState) {
        // With no current activity the dialog cannot be shown, so the failure is dropped.
        val activity = activityProvider.activity ?: return
        // Browser callbacks may arrive off the main thread, but dialogs must be built on the UI
        // thread.
        activity.runOnUiThread {
            val tag = u.a(1899)
            val title = translationProvider.get(tag, "pushtan_error_title")
            val description = translationProvider.get(tag, "emcert_update_error_message")
            // The WebView is read from the state when the button is tapped, not when the dialog is
            // built.
            val onClickListener = DialogInterface.OnClickListener{ _, _ ->
                reload(state.webView)
            }
            val dialogInfo = DialogInfo(DialogButtons.OK, title, description, translationProvider.get(tag, "button_reload"), onAccept = onClickListener)
            dialogService.show(activity, dialogInfo)
        }
    }

    internal fun reload(view: WebView) {
        // The view is made visible before reloading, so the page shows again if it had been
        // hidden.
        view.visibility = View.VISIBLE
        view.reload()
    }
}
