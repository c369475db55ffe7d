package com.fensatia.sdk.internal

import com.fensatia.sdk.Service
import com.fensatia.sdk.callback.OtpCallback

/**
 * Hands the code of an offline answer to the app's callback on the main thread.
 */
class OfflineAnswerTask(
        @JvmField val service: Service,
        @JvmField val callback: OtpCallback,
        @JvmField val settings: OfflineAppPinListener.OtpSettings,
        @JvmField val keys: OfflineAppPinListener.Keys,
        @JvmField val codes: ByteArray
) {
    @JvmField
    val prompt: SdkContext = SdkCore.current.mainExecutor

    fun code(): String = ResponseCodes.digits(codes, settings.digits)
}
