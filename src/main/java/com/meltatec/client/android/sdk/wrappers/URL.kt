package com.meltatec.client.android.sdk.wrappers

import java.io.IOException
import java.net.MalformedURLException
import java.net.URLConnection
import java.net.URLEncoder

/**
 * Wraps the java core class java.net.URL.
 */
class URL {

    /**
     * Never reassigned after construction. addParameters returns a new wrapper instead of changing
     * this one.
     */
    private var url: java.net.URL

    @Suppress("unused")
    /**
     * Creates a URL object.
     * @param url This is a String that specifies the URL.
     * @throws MalformedURLException When the specified protocol is not known.
     */
    @Throws(MalformedURLException::class)
    constructor(url: String) {
        this.url = java.net.URL(url)
    }

    /**
     * Creates a URL object from a java.net.URL object
     * @param url The URL to be created. The java.net.Url has the correct format.
     */
    constructor(url: java.net.URL) {
        this.url = url
    }

    /**
     * Add query parameter to the URL.
     * Note: This method does not check for correctness of the query parameters.
     *
     * @param parameters A Map<String, String> containing list of GET parameters to be added to the current URL.
     * @return this URL when there are no parameters, else a new URL with the parameters appended as query.
     * @throws MalformedURLException
     */
    @Throws(MalformedURLException::class)
    fun addParameters(parameters: Map<String, String>): URL {
        // Each key and value is URL-encoded. For example, {a=1, b=x y} becomes "a=1&b=x+y", so
        // the result is "base?a=1&b=x+y".
        var copyUrl = this.url
        if (parameters.isNotEmpty()) {
            val queryParameters: String = parameters.entries.joinToString("&") {
                URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value, "UTF-8")
            }
            copyUrl = java.net.URL(copyUrl.toString() + (if (copyUrl.query == null) "?" else "&") + queryParameters)
            return URL(copyUrl)
        }

        // An empty map returns this same instance, not a copy.
        return this
    }

    /**
     * Returns a URLConnection instance that represents a connection to the remote object referred to by the URL.
     * @return A URLConnection instance that represents a connection to the remote object referred to by the URL.
     */
    @Throws(IOException::class)
    fun openConnection(): URLConnection {
        // No network traffic happens yet. The connection is made when the returned object is first
        // used.
        return this.url.openConnection()
    }

    /**
     * Returns the String representation of the URL object.
     * @return The String representation of the URL.
     */
    override fun toString(): String {
        return url.toString()
    }
}
