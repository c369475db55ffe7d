/*
 * Runnable posted to the callback executor; it gives the OTP listener a new service wrapper and an
 * OTP view built from the handler's session and OTP store.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.listener.OtpListener

internal class OtpUpdateDispatcher(
        private val handler: ResponseHandler,
        private val listener: OtpListener) : Runnable {

    override fun run() {
        val otpInfo = OtpImpl(handler.session, null,
                null, handler.otpStore)
        val service = SdkServiceImpl(handler.session)
        listener.onOtpUpdated(service, otpInfo)
    }

}
