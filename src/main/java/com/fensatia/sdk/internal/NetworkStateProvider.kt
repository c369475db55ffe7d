package com.fensatia.sdk.internal

/**
 * Tells whether a data network is available, and reports changes to registered listeners.
 */
interface NetworkStateProvider {
    fun registerListener(listener: Listener)

    fun isNetworkAvailable(): Boolean

    interface Listener {
        fun onNetworkChanged(airplaneMode: Boolean, networkAvailable: Boolean)
    }
}
