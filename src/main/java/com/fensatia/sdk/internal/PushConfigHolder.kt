/*
 * Serves the push configuration and prefers values from the source whenever the source reports it
 * is configured. In that case each read builds a new config from the source. Otherwise the held
 * config is returned. Updates copy three fields into the held object and then ask the updater to
 * persist it.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.push.config.PushConfig
import com.fensatia.sdk.push.config.PushConfigService

internal class PushConfigHolder(private val source: PushConfigSource, private val pushConfigUpdater: PushConfigUpdater) :
    PushConfigService {
    private var currentConfig = if (source.isConfigured()) buildConfig() else PushConfigImpl()

    override fun getPushConfig(): PushConfig {
            if (source.isConfigured()) {
                // Rebuilding replaces the held object, so fields set by updatePushConfig are
                // dropped on the next read while the source stays configured.
                currentConfig = buildConfig()
            }

            return currentConfig
    }

    override fun updatePushConfig(pushConfig: PushConfig) {
        // The held instance is changed in place, so callers still holding a config returned
        // earlier see these values.
        currentConfig.senderId = pushConfig.senderId
        currentConfig.token = pushConfig.token
        currentConfig.pushConfigType = pushConfig.pushConfigType

        pushConfigUpdater.persist()
    }

    private fun buildConfig(): PushConfig {
        val pushConfig = PushConfigImpl()
        pushConfig.senderId = source.senderId
        pushConfig.token = source.token
        pushConfig.pushConfigType = source.pushConfigType

        return pushConfig
    }
}
