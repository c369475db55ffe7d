/*
 * Runs one HTTP request off the main thread and wraps the outcome in an HttpResponse.
 * doInBackground opens the connection from the SecureConnection and applies timeouts, method,
 * content type, subclass request properties and WebView cookies. For POST it writes a body through
 * writeOutputStream. A 200 body is read through the subclass's readInputStream, and any other
 * status becomes a response-code result with headers. A null connection or any exception becomes
 * an error result.
 */
package ch.clx.map.hardening.net;

import android.os.AsyncTask;
import android.webkit.CookieManager;

import ch.clx.map.hardening.SecureConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import app.nativeloader.NativeUtils;

/**
 * HttpUrlConnection 'AsyncTask' wrapper. This class handle '(Input|Output)Stream' closing and connections close.
 * Timeout for read and connection has a default 'safe value' and not set by subclass.
 */
public abstract class HttpAsyncTask<T> extends AsyncTask<Void, Void, HttpResponse<T>> {

    public enum RequestType {
        GET, POST
    }

    private static final int TIMEOUT_CONNECTION_MS = 14_000;
    private static final int TIMEOUT_READ_MS = 16_000;

    /**
     * Subclasses fill this before execution; configureConnection adds each entry only after the
     * fixed headers are set.
     */
    protected final Map<String, String> mRequestProperties = new HashMap<>();
    private final RequestType mRequestType;
    private SecureConnection mSecureConnection;
    private final String mContentType;

    protected HttpAsyncTask(SecureConnection pSecureConnection, RequestType pRequestType) {
        this(pSecureConnection, pRequestType, NativeUtils.nativeLookup(909));
    }

    protected HttpAsyncTask(SecureConnection pSecureConnection, RequestType pRequestType, String pContentType) {
        mSecureConnection = pSecureConnection;
        mRequestType = pRequestType;
        mContentType = pContentType;
    }

    @Override
    protected HttpResponse<T> doInBackground(Void... pVoids) {
        HttpURLConnection wHttpURLConnection = null;
        try {
            wHttpURLConnection = (HttpURLConnection) mSecureConnection.open();
            if (wHttpURLConnection == null) {
                return HttpResponse.error();
            }
            configureConnection(wHttpURLConnection);

            // Output must be enabled before getOutputStream, and the stream is closed before the
            // status is read so the request body is complete.
            if (RequestType.POST == mRequestType) {
                wHttpURLConnection.setDoOutput(true);
                OutputStream wOutputStream = wHttpURLConnection.getOutputStream();
                writeOutputStream(wOutputStream);
                wOutputStream.close();
            }

            int wResponseCode;
            // A first failure to read the status is retried once; if the second call throws too,
            // the outer catch returns an error result.
            try {
                wResponseCode = wHttpURLConnection.getResponseCode();
            } catch (IOException pIOException) {
                wResponseCode = wHttpURLConnection.getResponseCode();
            }
            // Only 200 counts as success; another 2xx such as 204 takes the response-code branch,
            // and no body is read for it.
            if (HttpURLConnection.HTTP_OK == wResponseCode) {
                InputStream wInputStream = wHttpURLConnection.getInputStream();
                T wT = readInputStream(wInputStream);
                try {
                    wInputStream.close();
                } catch (IOException pE) {
                    // Nothing to do, just a silently failure;
                }
                return HttpResponse.success(wT, wHttpURLConnection.getHeaderFields());
            } else {
                return HttpResponse.responseCode(wHttpURLConnection.getResponseCode(), wHttpURLConnection.getHeaderFields());
            }
        } catch (Exception pE) {
            return HttpResponse.error();
        } finally {
            // Runs after every return above, error paths included; disconnect failures are
            // swallowed so they cannot replace the result.
            if (wHttpURLConnection != null) {
                try {
                    wHttpURLConnection.disconnect();
                } catch (Exception pE) {
                    // Nothing to do;
                }
            }
        }
    }

    private void configureConnection(HttpURLConnection pHttpURLConnection) {
        pHttpURLConnection.setReadTimeout(TIMEOUT_READ_MS);
        pHttpURLConnection.setConnectTimeout(TIMEOUT_CONNECTION_MS);
        try {
            pHttpURLConnection.setRequestMethod(mRequestType.name());
        } catch (ProtocolException pE) {
            // Nothing to do
        }
        pHttpURLConnection.setRequestProperty("Content-Type", mContentType);
        pHttpURLConnection.setDoInput(true);
        // Zero asks for the default chunk length, for a request with a body (the JVM's connection
        // refuses to read a GET response in streaming mode); redirects are not followed, so a 3xx
        // reaches the caller as a plain response code.
        if (RequestType.POST == mRequestType) {
            pHttpURLConnection.setChunkedStreamingMode(0);
        }
        pHttpURLConnection.setInstanceFollowRedirects(false);
        // addRequestProperty appends, so a key already set above, such as Content-Type, gets an
        // extra value rather than being replaced.
        for (Map.Entry<String, String> wRequestProperties : mRequestProperties.entrySet()) {
            pHttpURLConnection.addRequestProperty(wRequestProperties.getKey(), wRequestProperties.getValue());
        }
        try {
            // Sends the cookies the WebView holds for this URL; a URL that cannot be turned into a
            // URI just sends none.
            pHttpURLConnection
                    .setRequestProperty("Cookie", CookieManager.getInstance().getCookie(pHttpURLConnection.getURL().toURI().toString()));
        } catch (URISyntaxException pE) {
            // Nothing to do
        }
    }

    /**
     * Called only for POST; subclasses override it to write the body, and the caller closes the
     * stream afterwards.
     */
    protected void writeOutputStream(OutputStream pOutputStream) {
        // only post method must write to output stream
    }

    /**
     * Called only for status 200 with the response body; the caller closes the stream afterwards,
     * and a thrown IOException turns the result into an error.
     */
    protected abstract T readInputStream(InputStream pInputStream) throws IOException;

}
