package com.fensatia.sdk.internal

import com.fensatia.sdk.push.config.PushConfig
import com.fensatia.sdk.push.config.PushConfigService

/**
 * Reads and updates the push config. An update that differs from the stored config is stored and
 * sent to the gateway at the next connection.
 */
class PushConfigServiceImpl(private val store: PushConfigStore, private val validator: PushConfigValidator) :
        PushConfigService {

    override fun getPushConfig(): PushConfig = store.load()

    override fun updatePushConfig(config: PushConfig) {
        SdkLog.log(3, "updatePushConfig")
        validator.validate(config)
        val current = store.load()
        if (current.token != config.token || current.senderId != config.senderId
                || current.pushConfigType != config.pushConfigType) {
            store.save(config)
        }
    }
}
