package com.meltatec.client.android.sdk.features

import com.meltatec.client.android.sdk.core.configuration.ConfigurationRepository
import com.meltatec.client.android.sdk.core.logging.Log

/**
 * The client's features. A feature is on unless the configuration switches its key off; session
 * features are switched on again for each session, context features for each context.
 */
class FeatureService(val features: List<Feature>, private val configurationRepository: ConfigurationRepository) {

    fun enable(scope: Feature.Scope) {
        features.filter { it.scope == scope }.forEach { it.isEnabled = isAllowed(it) }
    }

    /**
     * Applies a new configuration: settings are read again, and features it switches off stop
     * collecting.
     */
    fun configure() {
        features.forEach {
            try {
                it.configure(configurationRepository)
                if (!isAllowed(it)) {
                    it.isEnabled = false
                }
            } catch (e: Throwable) {
                Log.logger.error("Failed to configure ${it.name}", e)
            }
        }
    }

    fun start() {
        features.forEach {
            try {
                it.start()
            } catch (e: Throwable) {
                Log.logger.error("Failed to start ${it.name}", e)
            }
        }
    }

    fun stop() {
        features.forEach {
            try {
                it.stop()
            } catch (e: Throwable) {
                Log.logger.error("Failed to stop ${it.name}", e)
            }
        }
    }

    private fun isAllowed(feature: Feature) = configurationRepository.getBoolean(feature.configKey.name, true)
}
