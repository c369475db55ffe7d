package com.fensatia.sdk.internal

import com.fensatia.sdk.callstoaction.CallToAction

/**
 * Initiates a call to action: its service's call-to-action flow asks the gateway for the auth that
 * the stored call to action names.
 */
internal class CallToActionSender(
    private val dispatcher: CallToActionEventHandler,
    private val syncStore: ForwardSyncStore
) {

    fun initiate(callToAction: CallToAction) {
        val initiateCallToActionConfig = CallToActionRecord()
        // The auth id bytes from the stored entry become the config's uuid.
        initiateCallToActionConfig.id = syncStore.findAuthId(callToAction.id)
        initiateCallToActionConfig.serviceId = callToAction.serviceId
        dispatcher.handle(InitiateCallToActionCallback.ConfigEvent(initiateCallToActionConfig))
    }
}
