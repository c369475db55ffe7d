package com.fensatia.sdk.internal

/**
 * Takes a push config further once it has changed: PushConfigHolder calls persist after an update.
 */
interface PushConfigUpdater {
    fun persist()
}
