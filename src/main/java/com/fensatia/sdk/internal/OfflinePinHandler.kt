package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.callback.AppPinCallback
import com.fensatia.sdk.callback.OtpCallback

/**
 * Takes the PIN the app entered and hands the offline answer code, or the error, to the callback.
 */
class OfflinePinHandler(
        private val prompt: SdkContext,
        private val auth: OfflineAuthImpl,
        private val generator: OtpGenerator,
        private val otpKeys: OtpKeys,
        private val callback: OtpCallback
) : AppPinCallback {
    private val service get() = SdkCore.current!!.let { SdkServiceImpl(it.serviceFor(auth.serviceId)) }

    override fun onSuccess(pin: String) {
        val code = generator.generate(otpKeys.keyFor(auth.serviceId), pin)
        prompt.post(Runnable { callback.onSuccess(service, FixedOtp(code)) })
    }

    override fun onError() {
        prompt.post(Runnable { callback.onError(service, Error.APP_PIN_DISMISSED) })
    }
}
