package com.fensatia.sdk.internal

import com.fensatia.sdk.Button

/**
 * Builds the offline auth record of a challenge answered with the selected button.
 */
interface OfflineAuthFactory {
    fun create(challenge: OfflineAuthProtos.Challenge, selectedButton: Button): OfflineAuthProtos.OfflineAuth
}
