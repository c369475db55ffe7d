package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.callback.SignupCallback

/**
 * Signs up to a service through the gateway; the service stores what the gateway provisions.
 */
class OfflineUseResponse(
        private val listener: OfflineAppPinListener,
        private val callback: SignupCallback,
        private val request: SignupRequest,
        private val executor: SdkContext
) : Runnable {
    override fun run() {
        val message = org.json.JSONObject().put("signup_code", request.signupCode).put("credential", request.credential)
        SdkCore.current!!.send(listener.info.serviceId, message.toString().toByteArray()) { _, error ->
            if (error != null) fail(error) else executor.post(Runnable { callback.onSuccess(SdkServiceImpl(listener)) })
        }
    }

    fun fail(error: Error) {
        executor.post(Runnable { callback.onError(SdkServiceImpl(listener), error) })
    }
}
