package ch.clx.map.deeplinks;

import android.net.Uri;

/**
 * Contract for opening a deeplink and for deciding whether it is trusted.
 */
public interface IDeeplinkService {
    void handleDeeplink(Uri uri);
    boolean isTrusted(Uri uri);
}
