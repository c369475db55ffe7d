/*
 * Builds one OkHttpClient at construction and exposes it as a property; every call through it is
 * logged via the injected logger's debug method.
 */
package ch.clx.map.http

import ch.clx.map.logging.ILogger

import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class OkHttpClientProvider @Throws(
    KeyManagementException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    NoSuchProviderException::class
) constructor(
    logger: ILogger
) : IOkHttpClientProvider {

    override val client: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(
            HttpLoggingInterceptor(logger::logDebug)
                .apply { level = HttpLoggingInterceptor.Level.BASIC }
        )
        .build()
}
