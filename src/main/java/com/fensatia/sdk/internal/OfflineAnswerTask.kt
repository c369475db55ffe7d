package com.fensatia.sdk.internal

import com.fensatia.sdk.Service
import com.fensatia.sdk.callback.OtpCallback

/**
 * Hands the code of an offline answer to the app's callback on the main thread.
 */
class OfflineAnswerTask(
        @JvmField val service: Service,
        @JvmField val callback: OtpCallback,
        private val transformer: SecretTransformer
) {
    @JvmField
    val prompt: SdkContext = ConnectionManager.instance.mainExecutor()

    /** The code of an answer given without the app PIN. */
    fun code(): String = transformer.transform("")
}
