package ch.clx.map.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import ch.clx.map.hardening.IHardeningProvider
import java.io.IOException
import java.io.InputStream

/**
 * Network communication: streams are opened through the hardening provider, so only trusted
 * URLs are reached; the online state comes from the connectivity manager.
 */
class NetworkService(
    private val application: Application,
    private val hardeningProvider: IHardeningProvider
) : INetworkService {

    @Throws(IOException::class)
    override fun doGetOpenStream(url: String): InputStream =
        hardeningProvider.getSecureConnection(Uri.parse(url)).open().getInputStream()

    @Suppress("DEPRECATION")
    override fun isOnline(): Boolean {
        val connectivityManager =
            application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return connectivityManager?.activeNetworkInfo?.isConnected == true
    }
}
