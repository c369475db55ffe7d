/*
 * Supplies the OkHttpClient instance that HTTP callers use.
 */
package ch.clx.map.http

import okhttp3.OkHttpClient

interface IOkHttpClientProvider {

    val client: OkHttpClient
}
