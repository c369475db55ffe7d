/*
 * Opens deeplinks by handing the URI to the web view service, and judges trust by combining the
 * hardening provider's verdict with an HTTPS-only scheme check.
 */
package ch.clx.map.deeplinks;

import android.net.Uri;

import ch.clx.map.browser.IWebViewService;
import ch.clx.map.hardening.IHardeningProvider;
import ch.clx.map.util.UrlUtil;

public class DeeplinkService implements IDeeplinkService {

    private final IWebViewService webViewService;
    private final IHardeningProvider hardeningProvider;

    public DeeplinkService(IWebViewService webViewService, IHardeningProvider hardeningProvider) {
        this.webViewService = webViewService;
        this.hardeningProvider = hardeningProvider;
    }

    @Override
    public void handleDeeplink(Uri uri) {
        webViewService.openInNewBrowser(uri);
    }

    @Override
    public boolean isTrusted(Uri uri) {
        // Short-circuit order keeps a null URI away from the hardening provider, and an http link
        // fails even when the provider accepts it.
        return uri != null && hardeningProvider.isTrusted(uri) && UrlUtil.UrlScheme.HTTPS.schemeEquals(uri.getScheme());
    }
}
