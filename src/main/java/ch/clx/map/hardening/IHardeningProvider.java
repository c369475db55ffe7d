/*
 * Contract for URI trust checks, pin-error reactions, connection opening and stored Basic-auth
 * credentials, bound to HardeningProvider by HardeningModule.
 */
package ch.clx.map.hardening;

import android.net.Uri;
import android.os.Handler;
import android.util.Pair;
import android.webkit.HttpAuthHandler;

import java.util.Map;

public interface IHardeningProvider
{
    void setBasicAuthMap(final Map<String, Pair<String, String>> basicAuthMap);
    boolean isTrusted(final Uri uri);
    void onError();
    void onSSLError(final Handler handler);
    SecureConnection getSecureConnection(final Uri uri);
    boolean handleAuthRequest(final HttpAuthHandler handler, final String host, final String realm);
}
