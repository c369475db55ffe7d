package com.fensatia.sdk.internal

import android.util.Base64
import com.fensatia.sdk.Error
import com.fensatia.sdk.callback.SignupCallback
import org.json.JSONObject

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
        val message = JSONObject().put("signup_code", request.signupCode).put("credential", request.credential)
        SdkCore.current!!.request(listener.info.serviceId, "signup", message) { answer, error ->
            if (error != null) {
                fail(error)
            } else {
                provision(answer!!)
                executor.post(Runnable { callback.onSuccess(SdkServiceImpl(listener)) })
            }
        }
    }

    /**
     * Keeps what the gateway provisions: the service record, the OTP seed (time-based), the
     * service key with its id (kid) and the em-certificate's id and chain.
     */
    private fun provision(answer: JSONObject) {
        val store = SdkCore.current!!.serviceStore as DatabaseServiceStore
        val serviceId = listener.info.serviceId
        store.serviceCache.put(serviceId, "info", answer.getJSONObject("service").toString().toByteArray())
        answer.optJSONObject("otp")?.let {
            listener.otpStore.save(serviceId, OtpState.Record(1, Base64.decode(it.getString("seed"), Base64.NO_WRAP), 0,
                    it.getInt("digits"), it.getInt("timestep"), false))
        }
        answer.optJSONObject("key")?.let { store.keyPairs.put(serviceId, "service_key", it.toString().toByteArray()) }
        answer.optJSONObject("em_cert")?.let {
            store.certificates.put(serviceId, "emcert_id", it.getString("id").toByteArray())
            store.certificates.put(serviceId, "emcert_chain", Base64.decode(it.getString("chain"), Base64.NO_WRAP))
        }
    }

    fun fail(error: Error) {
        executor.post(Runnable { callback.onError(SdkServiceImpl(listener), error) })
    }
}
