package com.meltatec.client.android.sdk.backend.communication.http

import com.meltatec.client.android.sdk.contract.HttpClientFactory
import java.net.HttpURLConnection
import java.net.URL

/**
 * Opens the transmitter's connections through the host's HTTP client.
 */
class ExternalHttpClientFactory(private val httpClientFactory: HttpClientFactory) {

    fun openConnection(url: URL): HttpURLConnection = httpClientFactory.createConnection(url)
}
