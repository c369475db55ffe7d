/*
 * Opens a connection to a URL built by appending the challenge URL to a fixed prefix, and posts
 * the event data through the shared post routine.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import app.nativeloader.u;

public final class HttpUrlPoster extends HttpPostBase {

    public HttpUrlPoster(UserAgentProvider userAgentProvider) {
        super(userAgentProvider);
    }

    @Override
    public final byte[] send(String challengeUrl, byte[] eventData) throws IOException {
        // String.valueOf turns a null challengeUrl into the text null before it is appended.
        HttpURLConnection c = (HttpURLConnection) new URL(u.a(353).concat(String.valueOf(challengeUrl))).openConnection();
        return post(c, eventData);
    }
}
