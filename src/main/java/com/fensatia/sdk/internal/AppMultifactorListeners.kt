/*
 * Fans one multifactor request out to every registered AppMultifactorListener, in the order
 * listeners() returns them, handing each the same multifactor and callback; with none registered
 * it logs a warning and the request is dropped.
 */
package com.fensatia.sdk.internal

import android.util.Log
import com.fensatia.sdk.AppMultifactor
import com.fensatia.sdk.callback.AppMultifactorCallback
import com.fensatia.sdk.listener.AppMultifactorListener

internal class AppMultifactorListeners : ListenerList<AppMultifactorListener>(), AppMultifactorListener {
    override fun onAppMultifactor(multifactor: AppMultifactor, callback: AppMultifactorCallback) {
        // Read once, so the warning check and the loop see the same collection.
        val listeners = listeners()

        if (listeners.isEmpty()){
            SdkLog.log(Log.WARN, "AppMultifactorListener not set")
        }

        // Each listener gets the same callback object, so more than one listener could answer the
        // same request.
        listeners.forEach {
            it.onAppMultifactor(multifactor, callback)
        }
    }
}
