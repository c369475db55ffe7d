/*
 * Keeps response cookies in a java.net cookie store and mirrors cookie headers into the Android
 * WebView cookie manager. put lets the superclass store cookies first. It then posts each value of
 * a matching cookie header to the main thread, where the value is written to the WebView and
 * flushed. Both clear methods empty the local store and the WebView store together.
 */
package ch.clx.map.browser;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;
import java.util.List;
import java.util.Map;

import app.nativeloader.NativeUtils;

public class ClxCookieManager extends CookieManager {

    private android.webkit.CookieManager webkitCookieManager;

    public ClxCookieManager() {
        // A null store makes the superclass use its default in-memory store, and the policy
        // accepts cookies only from the server that set them.
        super(null, CookiePolicy.ACCEPT_ORIGINAL_SERVER);

        // Wipes both stores before accepting cookies; a RuntimeException here is swallowed so
        // construction still succeeds.
        try {
            webkitCookieManager = android.webkit.CookieManager.getInstance();
            deleteAllCookies();
            webkitCookieManager.setAcceptCookie(true);
        } catch (RuntimeException ignore) {}
    }

    private void syncCookie(final String url, final String cookie) {
        // Each cookie becomes its own main-thread task, so values reach the WebView in header
        // order and each write is flushed.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                webkitCookieManager.setCookie(url, cookie);
                webkitCookieManager.flush();
            }
        });
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders)throws IOException {
        super.put(uri, responseHeaders);

        if (uri != null && responseHeaders != null) {
            for (String headerKey : responseHeaders.keySet()) {
                // Copy cookie headers of the response into the WebView's cookie store
                if (NativeUtils.nativeLookup(1953).equalsIgnoreCase(headerKey) || "Set-Cookie2".equalsIgnoreCase(headerKey)) {
                    for (String headerValue : responseHeaders.get(headerKey)) {
                        syncCookie(uri.toString(), headerValue);
                    }
                }
            }
        }
    }

    /**
     *  Clears the local cookie store and the session cookies of the WebView.
     */
    public void clearCookies() {
        super.getCookieStore().removeAll();
        webkitCookieManager.removeSessionCookies(null);
    }

    public void deleteAllCookies() {
        super.getCookieStore().removeAll();
        webkitCookieManager.removeAllCookies(null);
    }

    @Override
    public CookieStore getCookieStore() {
        // Outside callers cannot reach the store; this class itself goes through
        // super.getCookieStore().
        throw new UnsupportedOperationException();
    }

}
