/*
 * Posts a byte body over a given HttpURLConnection as a fixed-length octet-stream request carrying
 * host, no-cache and user-agent headers, the last from the provider. It returns the full response
 * body only when the status is 200. The connection is disconnected whether the exchange succeeds
 * or throws.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import app.nativeloader.u;

abstract class HttpPostBase implements HttpTransport {

    private final UserAgentProvider userAgentSource;

    public HttpPostBase(UserAgentProvider userAgentProvider) {
        this.userAgentSource = userAgentProvider;
    }

    protected final byte[] post(HttpURLConnection urlConnection, byte[] eventData) throws IOException {
        urlConnection.setDoOutput(true);
        // Streams the body without buffering it, so exactly eventData.length bytes must then be
        // written.
        urlConnection.setFixedLengthStreamingMode(eventData.length);
        // Redirects are not followed, so a 3xx status reaches the check below and is thrown as an
        // IOException.
        urlConnection.setInstanceFollowRedirects(false);
        urlConnection.setRequestMethod(u.a(749));
        urlConnection.setRequestProperty("Host", urlConnection.getURL().getHost());
        urlConnection.setRequestProperty("Cache-Control", "no-cache");
        urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
        urlConnection.setRequestProperty("User-Agent", userAgentSource.getUserAgent());

        try {
            OutputStream outputStream = urlConnection.getOutputStream();
            outputStream.write(eventData);
            outputStream.flush();
            // HttpURLConnection already throws here for error statuses; the explicit check also
            // rejects any other non-200 code.
            InputStream inputStream = urlConnection.getInputStream();
            int responseCode = urlConnection.getResponseCode();
            if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                String responseCodeString = String.valueOf(responseCode);
                throw new IOException("HTTP response code: " + responseCodeString);
            }
            // The body is read in full before the finally block disconnects.
            return StreamUtils.readAll(inputStream);
        } finally {
            urlConnection.disconnect();
        }
    }
}
