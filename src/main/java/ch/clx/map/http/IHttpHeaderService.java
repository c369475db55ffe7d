/*
 * Contract for storing and reading HTTP header values by name.
 */
package ch.clx.map.http;

import java.util.Map;

public interface IHttpHeaderService {

    Map<String, String> getAllHttpHeaderFields();

    void setHeader(String cName, String pId);

    String getHeader(String cName);

}
