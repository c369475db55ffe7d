/*
 * Gathers the cookies for a URL from every registered provider and merges them into one set.
 */
package ch.clx.map.http;

import ch.clx.map.logging.ILogger;

import java.net.HttpCookie;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.stream.Collectors;

import app.nativeloader.NativeUtils;

public class HttpCookieService implements IHttpCookieService {

    private final Set<IHttpCookieProvider> providers;
    private final ILogger logger;

    public HttpCookieService(ILogger pLogger) {
        this.logger = pLogger;
        // Backed by a WeakHashMap, so a provider no longer referenced elsewhere can drop out
        // without being unregistered.
        this.providers = Collections.newSetFromMap(new WeakHashMap<>());
    }

    @Override
    public void register(IHttpCookieProvider pProvider) {
        // Registering the same provider twice logs an error and keeps the single entry.
        if (providers.contains(pProvider)) {
            this.logger.logError(NativeUtils.nativeLookup(831));
            return;
        }
        providers.add(pProvider);
    }

    @Override
    public Set<HttpCookie> getAllCookies(String pUrl) {
        return providers.stream().flatMap(pIHttpCookieProvider -> pIHttpCookieProvider.getAllCookies(pUrl).stream())
                .collect(Collectors.toSet());
    }

}
