package com.fensatia.sdk.internal

import com.fensatia.sdk.Error
import com.fensatia.sdk.push.config.PushConfig

/**
 * Hears the push config a refresh fetched, or why it could not.
 */
interface PushConfigCallback {
    fun onSuccess(pushConfig: PushConfig)

    fun onError(error: Error)
}
