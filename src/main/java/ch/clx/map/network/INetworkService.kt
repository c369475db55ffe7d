package ch.clx.map.network

import java.io.IOException
import java.io.InputStream

/**
 * Network communication.
 */
interface INetworkService {

    /**
     * Open an input stream for a specific URL.
     *
     * @property[url] The URL to open a stream on
     *
     * @return The input stream for the URL, this must be closed after use
     */
    @Throws(IOException::class)
    fun doGetOpenStream(url: String): InputStream

    /**
     * Checks if the network is connected.
     *
     * @return `true` if the device is online, otherwise `false`.
     */
    fun isOnline(): Boolean
}
