package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * Posts a request body to a URL (given without its scheme) and returns the response body.
 */
public interface HttpTransport {
    byte[] send(String url, byte[] body) throws IOException;
}
