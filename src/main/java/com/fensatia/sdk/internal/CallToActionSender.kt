package com.fensatia.sdk.internal

import com.fensatia.sdk.callstoaction.CallToAction

/**
 * Initiates a call to action: its service's call-to-action flow asks the gateway for the auth that
 * the stored call to action names.
 */
internal class CallToActionSender(
    private val dispatcher: setFilterTouchesWhenObscured,
    private val syncStore: ForwardSyncStore
) {

    fun initiate(callToAction: CallToAction) {
        val initiateCallToActionConfig = CallToActionRecord()
        // The entry can be null when nothing is stored for this id.
        val entry = syncStore.find(callToAction.id)
        val callToActionProto = entry?.let { CallToActionProtos.ProtoCallToAction.parseFrom(it.id) }
                ?: CallToActionProtos.ProtoCallToAction.getDefaultInstance()
        val authCallToAction = ForwardSyncProtos.ForwardSyncUuid.parseFrom(callToActionProto.authProtocol)
        // The auth id bytes from the stored entry become the config's uuid.
        val did = UuidUtils.getStringFromBytes(authCallToAction.value.toByteArray())

        initiateCallToActionConfig.id = did
        initiateCallToActionConfig.serviceId = callToAction.serviceId
        dispatcher.handle(InitiateCallToActionCallback.ConfigEvent(initiateCallToActionConfig))
    }
}
