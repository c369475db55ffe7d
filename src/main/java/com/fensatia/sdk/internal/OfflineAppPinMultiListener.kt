/*
 * Passes one PIN authentication request on to each listener in the inherited list, giving the same
 * properties and callback to all of them in iteration order.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.PinProperties
import com.fensatia.sdk.callback.AppPinCallback
import com.fensatia.sdk.listener.OfflineAppPinListener

/**
 * Forwards [onAuthenticate] to every registered [OfflineAppPinListener].
 */
class OfflineAppPinMultiListener : ListenerList<OfflineAppPinListener>(),
    OfflineAppPinListener {
    override fun onAuthenticate(pinProperties: PinProperties, callback: AppPinCallback) {
        rollingIndex = (rollingOffset + 41) % 128
        // With no listeners, a message is logged at level 5 and the loop below runs zero times, so
        // this class itself never invokes the callback.
        if (listeners().isEmpty()) {
            rollingOffset = (rollingIndex + 9) % 128
            SdkLog.log(5, "OfflineAppPinMultiListener not set")
            rollingOffset = (rollingIndex + 117) % 128
        }
        val iterator: Iterator<OfflineAppPinListener> = listeners().iterator()
        while (iterator.hasNext()) {
            iterator.next().onAuthenticate(pinProperties, callback)
        }
    }

    companion object {
        private var rollingOffset = 1
        private var rollingIndex = 0
    }
}
