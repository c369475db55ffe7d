package ch.clx.map.http;

import java.net.HttpCookie;
import java.util.Set;

/**
 * HttpCookieService holds providers only weakly and streams the returned set, so it must not be
 * null.
 */
public interface IHttpCookieProvider {

    /**
     * Return all cookies from the given URL.
     *
     * @param pUrl The URL to get the cookies from
     * @return A set of cookies from the given URL
     */
    Set<HttpCookie> getAllCookies(String pUrl);

}
