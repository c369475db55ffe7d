package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.callback.TDataCallback

/**
 * Sends TData to a service through the gateway.
 */
class TDataTask(
        private val listener: OfflineAppPinListener,
        private val callback: TDataCallback,
        private val request: TDataRequest,
        private val executor: SdkContext
) : Runnable {
    override fun run() {
        SdkCore.current!!.request(listener.info.serviceId, "t_data", org.json.JSONObject().put("payload", request.payload)) { _, error ->
            if (error != null) fail(error) else executor.post(Runnable { callback.onSuccess(SdkServiceImpl(listener)) })
        }
    }

    fun fail(error: Error) {
        executor.post(Runnable { callback.onError(SdkServiceImpl(listener), error) })
    }
}
