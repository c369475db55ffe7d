package ch.clx.map.hardening.net;

import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import app.nativeloader.NativeUtils;

/**
 * <p>Data store for a web resource response, providing access through convenience methods and
 * acting as a builder through the {@link #build()} method.</p>
 *
 * <p>{@link #getErrorResponse()} always throws an {@link javax.net.ssl.SSLHandshakeException}.</p>
 *
 * @see HttpAsyncTask
 */
public class SecureWebResourceResponse {

    // Response without status, headers or body; build() returns null for it.
    @SuppressWarnings("ConstantConditions")
    private static final SecureWebResourceResponse FALLBACK_RESPONSE = new SecureWebResourceResponse(0, null);

    private final String mimeType;
    private final String encoding;
    private final int statusCode;
    private final String reasonPhrase;
    private final Map<String, String> responseHeaders;
    private final InputStream data;

    /**
     * Return a fallback response without status, headers or body.
     *
     * @return the private {@link #FALLBACK_RESPONSE}.
     */
    public static SecureWebResourceResponse getFallbackResponse() {
        // build() returns null for this instance because its status is 0 and every other field is
        // null.
        return FALLBACK_RESPONSE;
    }

    /**
     * Signals an error by throwing an {@link SSLHandshakeException}.
     *
     * @throws IOException always as this defines the error behaviour.
     */
    public static SecureWebResourceResponse getErrorResponse() throws IOException {
        // Never returns; the return type lets callers use it where a response is expected.
        throw new SSLHandshakeException(NativeUtils.nativeLookup(27));
    }

    /**
     * Private constructor for a response with only a status code and headers.
     */
    private SecureWebResourceResponse(int statusCode, Map<String, String> responseHeaders) {
        // Builds a response without mime type, encoding, reason phrase or body.
        this(
                // no mime type and encoding
                null, null,
                statusCode, null, responseHeaders,
                // null input stream
                null
        );
    }

    /**
     * Public constructor, builds a response with the provided parameters.
     **/
    public SecureWebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders,
            InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.responseHeaders = responseHeaders;
        this.data = data;
    }

    /**
     * 2xx is success and 3xx is redirect; a status of 0 is neither.
     */
    public boolean isSuccess() {
        return statusCode >= 200 && statusCode < 300;
    }

    public boolean isRedirect() {
        return statusCode >= 300 && statusCode < 400;
    }

    /**
     * Only a Cache-Control value of exactly "public" or "private" counts, so "public, max-age=60"
     * is not cacheable.
     */
    public boolean isCacheable() {
        if (isSuccess()) {
            String wCacheControl = responseHeaders.get("Cache-Control");
            if ("public".equals(wCacheControl) || "private".equals(wCacheControl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Build a {@link WebResourceResponse} from the stored data.
     *
     * @return null when there is neither an http status nor any content, an empty text response for
     * redirects, otherwise a response with the stored data.
     */
    public WebResourceResponse build() {
        // Null only when the status is below 100 and every other field is null, as for the
        // fallback response.
        if (statusCode >= 100 || mimeType != null || encoding != null || responseHeaders != null || data != null) {
            // this means that the response is valid
            if (isSuccess() || !isRedirect()) {
                return new WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase != null && reasonPhrase.length() != 0 ?
                        reasonPhrase :
                        isSuccess() ?
                                "OK" :
                                "Unknown Error", responseHeaders, data);
            } else {
                // redirects are handed to the web view as a normal, empty response
                return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[]{}));
            }
        } else {
            return null;
        }
    }

    /**
     * Returns the redirection target from the response headers.
     *
     * @return value of the 'Location' header.
     */
    public Object redirect() {
        // Null when the headers hold no "Location" entry.
        return responseHeaders.get("Location");
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public InputStream getData() {
        return data;
    }

}
