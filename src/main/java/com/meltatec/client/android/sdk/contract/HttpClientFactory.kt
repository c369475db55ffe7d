package com.meltatec.client.android.sdk.contract

import java.net.HttpURLConnection
import java.net.URL

/**
 * A host's own HTTP client for the messages to the collection server (for example with its own
 * certificate pinning).
 */
interface HttpClientFactory {

    fun createConnection(url: URL): HttpURLConnection
}
