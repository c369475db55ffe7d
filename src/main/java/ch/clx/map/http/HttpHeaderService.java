/*
 * Keeps HTTP header names and values in a mutable map; setting an existing name replaces its
 * value.
 */
package ch.clx.map.http;

import java.util.HashMap;
import java.util.Map;

class HttpHeaderService implements IHttpHeaderService {

    Map<String, String> allHTTPHeaderFields = new HashMap<String, String>();

    public HttpHeaderService() {
    }

    @Override
    public Map<String, String> getAllHttpHeaderFields() {
        // Returns the live map, so callers' changes show up here.
        return allHTTPHeaderFields;
    }

    @Override
    public void setHeader(String cName, String pId) {
        allHTTPHeaderFields.put(cName, pId);
    }

    @Override
    public String getHeader(String cName) {
        return allHTTPHeaderFields.get(cName);
    }

}
