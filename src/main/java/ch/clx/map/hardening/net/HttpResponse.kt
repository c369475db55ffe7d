/*
 * Immutable HTTP result built only by three factories: an error, a success with a body, or a bare
 * status code.
 */
package ch.clx.map.hardening.net

import java.net.HttpURLConnection
import app.nativeloader.u

class HttpResponse<T> private constructor(val result: T?, val responseCode: Int, responseHeaders: Map<String, List<String>>?) {

    /**
     * The header name is matched ignoring case, multiple values are joined with commas, and the
     * value is null when there are no headers.
     */
    val contentDisposition: String? =
        responseHeaders?.entries?.find { it.key.equals( u.a(1853), true ) }?.value?.joinToString( "," )

    /**
     * A responseCode(200, ...) response still fails this check because its result is null.
     */
    fun isSuccess(): Boolean = responseCode == HttpURLConnection.HTTP_OK && result != null

    companion object {

        @JvmStatic
        fun <S> error(): HttpResponse<S> = HttpResponse(null, -1, null)

        @JvmStatic
        fun <S : Any> success(result: S, responseHeaders: Map<String, List<String>>): HttpResponse<S> =
            HttpResponse(result, HttpURLConnection.HTTP_OK, responseHeaders)

        @JvmStatic
        fun <S> responseCode(code: Int, responseHeaders: Map<String, List<String>>): HttpResponse<S> =
            HttpResponse(null, code, responseHeaders)
    }
}
