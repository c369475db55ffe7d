package ch.clx.map.http;

import java.net.HttpCookie;
import java.util.Set;

/**
 * <p>Interface for centralizing HTTP cookie calls in a single point.
 * It allows registration of any number of HTTP cookie providers and
 * delegates to all of them in a transparent manner.
 *
 **/
public interface IHttpCookieService {

    /**
     * Register a new provider.
     *
     * @param pIHttpCookieProvider The HTTP cookie provider to register
     */
    void register(IHttpCookieProvider pIHttpCookieProvider);

    /**
     * Method used to collect all the cookies from the passed URL
     * from all registered providers.
     *
     * @param pUrl The URL to get the cookies from
     * @return Some HTTP cookies
     */
    Set<HttpCookie> getAllCookies(String pUrl);

}
