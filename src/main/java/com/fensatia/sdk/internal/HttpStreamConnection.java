package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * An http or https connection opened from its URL: what is written to its output stream is the
 * request body, its input stream the response.
 */
public final class HttpStreamConnection implements StreamConnection {
    private final HttpURLConnection connection;

    public HttpStreamConnection(String url) throws IOException {
        this.connection = (HttpURLConnection) new URL(url).openConnection();
    }

    @Override
    public InputStream openInputStream() throws IOException {
        return connection.getInputStream();
    }

    @Override
    public DataInputStream openDataInputStream() throws IOException {
        return new DataInputStream(openInputStream());
    }

    @Override
    public OutputStream openOutputStream() throws IOException {
        connection.setDoOutput(true);
        return connection.getOutputStream();
    }

    @Override
    public DataOutputStream openDataOutputStream() throws IOException {
        return new DataOutputStream(openOutputStream());
    }

    @Override
    public void close() {
        connection.disconnect();
    }
}
