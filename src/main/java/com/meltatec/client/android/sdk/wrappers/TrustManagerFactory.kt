package com.meltatec.client.android.sdk.wrappers

import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import javax.net.ssl.TrustManager

/**
 * Wraps the reference given to its constructor.
 */
class TrustManagerFactory(private val trustManagerFactory: javax.net.ssl.TrustManagerFactory) {

    /**
     * getInstance is defined here so that callers get the wrapper type instead of the platform
     * factory.
     */
    companion object {
        /**
         * Returns a trust manager factory that supports the specified trust management algorithm.
         * @param algorithm The standard name of the requested trust management algorithm.
         * @return The new trust manager factory.
         * @throws NoSuchAlgorithmException - if the specified algorithm is not available from the provider.
         */
        @Throws(NoSuchAlgorithmException::class)
        fun getInstance(algorithm: String): com.meltatec.client.android.sdk.wrappers.TrustManagerFactory {
            // Throws NoSuchAlgorithmException when no provider supports the algorithm. No wrapper
            // is created in that case.
            return com.meltatec.client.android.sdk.wrappers.TrustManagerFactory(javax.net.ssl.TrustManagerFactory.getInstance(algorithm))
        }
    }

    /**
     * Initializes this factory with a source of certificate authorities and related trust material.
     * @param keyStore The KeyStore or null. Note that this KeyStore may be mutated by the TrustManagerFactory or TrustManagers.
     */
    @Throws(KeyStoreException::class)
    fun init(keyStore: KeyStore?) {
        // A null keyStore makes the factory use the platform's default trust store. trustManagers
        // may be read only after this call.
        trustManagerFactory.init(keyStore)
    }

    /**
     * Returns one trust manager for each type of trust material.
     * Important: This method can be called only after this TrustManagerFactory has been initialized.
     * @return An array of trust managers - one of each type of trust material.
     */
    val trustManagers: Array<TrustManager>
        get() = this.trustManagerFactory.trustManagers
}
