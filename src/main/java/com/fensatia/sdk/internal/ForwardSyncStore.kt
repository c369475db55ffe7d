package com.fensatia.sdk.internal

/**
 * The forward-synced payloads of all services, each kept under its model and service.
 */
interface ForwardSyncStore {
    fun save(entries: List<ForwardSyncStoreEntry>)

    fun remove(entries: List<ForwardSyncStoreEntry>)

    fun getPayloads(type: EntryProtos.EntryModel, serviceId: String): List<EntryProtos.EntryPayload>

    fun removeByService(serviceId: String)

    fun find(forwardSyncId: String): EntryProtos.EntryPayload?

    /**
     * The id of the auth that the call to action stored under this id names; null when nothing is
     * stored for the id.
     */
    fun findAuthId(callToActionId: String): String? = find(callToActionId)?.let {
        val callToActionProto = CallToActionProtos.ProtoCallToAction.parseFrom(it.content)
        val authCallToAction = ForwardSyncProtos.ForwardSyncUuid.parseFrom(callToActionProto.authProtocol)
        UuidUtils.getStringFromBytes(authCallToAction.value.toByteArray())
    }
}
