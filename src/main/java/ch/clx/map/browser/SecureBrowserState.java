/*
 * An immutable snapshot of the URL entry in effect, the owning browser and the last web request.
 * getWebView asks the browser for its web view on each call instead of storing it.
 */
package ch.clx.map.browser;

import android.webkit.WebView;

import ch.clx.map.hardening.net.SecureWebResourceRequest;

/**
 * A class that provides access to the internal state of the {@link SecureBrowser}.
 */
public class SecureBrowserState {

    private final UrlEntry currentUrlEntry;

    private final SecureBrowser secureBrowser;

    private final SecureWebResourceRequest lastRequest;

    /**
     * No argument is checked; a null secureBrowser only fails later, when getWebView is called.
     */
    public SecureBrowserState(
            UrlEntry currentUrlEntry,
            SecureBrowser secureBrowser,
            SecureWebResourceRequest lastRequest) {
        this.currentUrlEntry = currentUrlEntry;
        this.secureBrowser = secureBrowser;
        this.lastRequest = lastRequest;
    }

    public UrlEntry getCurrentUrlEntry() {
        return currentUrlEntry;
    }

    public SecureBrowser getSecureBrowser() {
        return secureBrowser;
    }

    public WebView getWebView() {
        return secureBrowser.getWebView();
    }

    public SecureWebResourceRequest getLastRequest() {
        return lastRequest;
    }
}
