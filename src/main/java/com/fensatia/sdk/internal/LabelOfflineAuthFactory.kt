/*
 * Builds an offline auth protobuf that pairs the given challenge with just the selected button's
 * label; no role, PIN or PIN requirement is sent.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.Button

internal class LabelOfflineAuthFactory : OfflineAuthFactory {

    override fun create(challenge: OfflineAuthProtos.Challenge, selectedButton: Button): OfflineAuthProtos.OfflineAuth {
        return OfflineAuthProtos.OfflineAuth.newBuilder()
            .setChallenge(challenge)
            .setLabel(selectedButton.label)
            .build()
    }
}
