/*
 * Decides whether the browser may load a requested URL by returning ALLOW or CANCEL. Allowed
 * schemes and URLs that match the current URL entry pass straight through. Any other URL is
 * checked against the web view service's trusted entries, which decides whether it loads in place,
 * opens in a new browser, or goes to the external browser.
 */
package ch.clx.map.browser.urlhandlers

import ch.clx.map.browser.IWebViewService
import ch.clx.map.browser.SecureBrowserState
import ch.clx.map.browser.UrlHandlerResponse
import ch.clx.map.hardening.net.SecureWebResourceRequest
import ch.clx.map.logging.ILogger
import ch.clx.map.util.UrlUtil

internal class ApplicationUrlHandler(
    private val webViewService: IWebViewService,
    private val logger: ILogger
) : UrlHandlerBase() {

    override fun shouldSendRequest(
        state: SecureBrowserState,
        request: SecureWebResourceRequest
    ): UrlHandlerResponse {
        val uri = request.uri
        logger.logDebug("$className - shouldSendRequest: ${uri.path ?: ""}")

        // These schemes are allowed before any state or trust check runs.
        if (ALLOWED_SCHEMES.any { it.schemeEquals(uri.scheme) }) {
            return UrlHandlerResponse.ALLOW
        }

        if (state.currentUrlEntry?.isMatch(uri.toString()) == true) {
            return UrlHandlerResponse.ALLOW
        }

        // With no current entry, navigating away is permitted.
        val canNavigateAway = state.currentUrlEntry?.canNavigateAway ?: true

        val trustedUrlEntry = webViewService.getTrustedUrlEntry(uri)

        // An untrusted URL is handed off and cancelled. A trusted one loads in place only if the
        // current entry lets navigation leave it.
        return when {
            trustedUrlEntry == null -> {
                webViewService.openInExternalBrowser(uri)
                UrlHandlerResponse.CANCEL
            }

            canNavigateAway -> {
                UrlHandlerResponse.ALLOW
            }

            else -> {
                webViewService.openInNewBrowser(uri)
                UrlHandlerResponse.CANCEL
            }
        }
    }

    private companion object {
        val ALLOWED_SCHEMES = setOf(
            UrlUtil.UrlScheme.CLX,
            UrlUtil.UrlScheme.FILE,
            UrlUtil.UrlScheme.BLOB
        )
    }
}
