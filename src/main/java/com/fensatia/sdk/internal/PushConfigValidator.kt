package com.fensatia.sdk.internal

import com.fensatia.sdk.push.config.PushConfig

/**
 * A push config needs a type and a token before it can be stored.
 */
class PushConfigValidator {
    fun validate(config: PushConfig?) {
        requireNotNull(config) { SdkLog.tagged("PushConfig not set") }
        requireNotNull(config.pushConfigType) { SdkLog.tagged("PushConfig type not set") }
        require(!config.token.isNullOrEmpty()) { SdkLog.tagged("PushConfig token not set") }
    }
}
