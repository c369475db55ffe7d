package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.push.config.PushConfig

/**
 * Brings the push config up to date with the gateway: update fetches the config the service holds
 * for the callback; persist, which PushConfigHolder calls after the app changed its config, does
 * it with only a log to hear the outcome.
 */
interface PushConfigUpdater {
    fun update(callback: PushConfigCallback)

    fun persist() = update(object : PushConfigCallback {
        override fun onSuccess(pushConfig: PushConfig) = SdkLog.log(3, "push config updated")

        override fun onError(error: Error) = SdkLog.log(5, "push config update failed: $error")
    })
}
