package com.fensatia.sdk.internal

import com.fensatia.sdk.push.config.PushConfig

/**
 * Keeps the push config in the push preferences. With none stored, the config names the push
 * provider the app ships and has no token yet.
 */
class PushConfigStore(
        private val preferences: PushPreferences,
        private val detector: PushProviderDetector,
        private val parser: PushConfigParser
) {
    fun load(): PushConfig = preferences.config?.let { parser.parse(it) }
            ?: PushConfigImpl(type = detector.detect())

    /**
     * Stores the config and marks it for sending to the gateway at the next connection.
     */
    fun save(config: PushConfig) {
        preferences.config = parser.format(config)
        preferences.pending = true
    }

    fun isPending(): Boolean = preferences.pending

    fun sent() {
        preferences.pending = false
    }
}
