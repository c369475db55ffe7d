/*
 * Builds an offline auth protobuf from a challenge and the selected button, copying the button's
 * label, role and PIN requirement into a ButtonProto nested in the message.
 */
package com.fensatia.sdk.internal

import com.fensatia.sdk.Button

internal class PinOfflineAuthFactory : OfflineAuthFactory {

    override fun create(challenge: OfflineAuthProtos.Challenge, selectedButton: Button): OfflineAuthProtos.OfflineAuth {
        var pinRequirement : OfflineAuthProtos.ButtonProto.PinRequirementProto = OfflineAuthProtos.ButtonProto.PinRequirementProto.newBuilder().setPinRequired(selectedButton.isPinRequired).build()
        var buttonProto : OfflineAuthProtos.ButtonProto.Builder = OfflineAuthProtos.ButtonProto.newBuilder().setRequirement(pinRequirement).setRole(selectedButton.role).setLabel(selectedButton.label)

        // The PIN is set only when the button has one, so a button without a PIN leaves the field
        // unset instead of passing null to the builder.
        selectedButton.pin?.let {
            buttonProto.setPin(it)
        }

        return OfflineAuthProtos.OfflineAuth.newBuilder()
            .setChallenge(challenge)
            .setButton(buttonProto)
            .build()
    }
}
