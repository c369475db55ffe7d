package com.fensatia.sdk.internal

import android.os.Handler
import android.os.Looper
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
    val prompt: SdkContext = MainThreadExecutor(Handler(Looper.getMainLooper()))

    fun code(): String = ResponseCodes.digits(codes, settings.digits)
}
