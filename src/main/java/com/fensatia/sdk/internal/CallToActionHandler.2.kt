package com.fensatia.sdk.internal

import com.fensatia.sdk.callstoaction.CallToAction

internal class CallToActionHandler(
    private val dispatcher: CallbackDispatcher,
    private val syncStore: SyncStore
) : CallToActionListener {

    override fun handle(callToAction: CallToAction) {
        val initiateCallToActionConfig = InitiateCallToActionConfig()
        // The entry can be null when nothing is stored for this id.
        val entry = syncStore.find(callToAction.id)
        val callToActionProto = CallToActionProtos.CallToActionProto.of(entry?.actionId())
        val authCallToAction = CallToActionProtos.AuthCallToAction.of(callToActionProto.auth())
        // The auth id bytes from the stored entry become the config's uuid.
        val did = UuidUtils.getStringFromBytes(authCallToAction.authId())

        initiateCallToActionConfig.uuid = did
        initiateCallToActionConfig.serviceId = callToAction.serviceId
        dispatcher.dispatch(InitiateCallToActionCallback.Request(initiateCallToActionConfig))
    }
}
