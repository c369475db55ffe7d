package ch.clx.map.hardening.net;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.nativeloader.NativeUtils;

/**
 * <p>An implementation of the `Web Resource Request` data type allowing a safe transport of this
 * data within application bounds.</p>
 *
 * <p>The stored fields:</p>
 * <ul>
 * <li>uri</li>
 * <li>requestMethod</li>
 * <li>requestHeaders</li>
 * <li>isForMainFrame</li>
 * <li>isRedirect</li>
 * </ul>
 *
 * <p>The {@link #writeOutputStream(OutputStream)} method serves the purpose of writing into the
 * output stream in cases where a request body must be set.</p>
 *
 * @see WebResourceRequest
 * @see SecureWebResourceResponse
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class SecureWebResourceRequest {

    private final Uri uri;
    private final String requestMethod;
    private final Map<String, String> requestHeaders;
    private final boolean isForMainFrame;
    private final boolean isRedirect;

    // Takes over the WebView request's URL, method, headers and frame and redirect flags.
    public SecureWebResourceRequest(WebResourceRequest request) {
        this(
                request.getUrl(),
                request.getMethod(),
                request.getRequestHeaders(),
                request.isForMainFrame(),
                request.isRedirect()
        );
    }

    public SecureWebResourceRequest(Uri uri, String method, Map<String, String> headers, boolean mainFrame, boolean redirect) {
        this.uri = uri;
        // A null method becomes the looked-up default and null headers an empty mutable map; a
        // given map is kept as is, so setRequestHeaders writes into it.
        this.requestMethod = method == null ? NativeUtils.nativeLookup(2000) : method;
        this.requestHeaders = headers == null ? new HashMap<>() : headers;
        this.isForMainFrame = mainFrame;
        this.isRedirect = redirect;
    }

    public Uri getUri() {
        return uri;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    // Read-only view; headers change only through setRequestHeaders.
    public Map<String, String> getRequestHeaders() {
        return Collections.unmodifiableMap(requestHeaders);
    }

    // Merges into the existing headers: equal keys are overwritten, all others kept.
    public void setRequestHeaders(Map<String, String> extraRequestHeaders) {
        requestHeaders.putAll(extraRequestHeaders);
    }

    public boolean isForMainFrame() {
        return isForMainFrame;
    }

    public boolean isRedirect() {
        return isRedirect;
    }

    // Any method other than exactly "GET" counts as having a body, for example "HEAD" or "get".
    public boolean hasBody() {
        return !"GET".equals(requestMethod);
    }

    // Writes nothing by default; subclasses with a body override it.
    public void writeOutputStream(OutputStream pOutputStream) throws IOException {
        // must be overridden by request supporting and defining a body
    }

}
