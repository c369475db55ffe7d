package com.fensatia.sdk.internal

/**
 * The forward-synced messages (user notifications and calls to action) of each service, kept
 * until the gateway removes them. A row is named by model type and message id.
 */
class AlertDao(database: SdkDatabase, private val codec: AlertCodec) :
        MigratableDao(database, "alert"), ForwardSyncStore {

    fun save(type: ForwardSync.ModelType, serviceId: String, payload: ForwardSync.Payload) {
        put(serviceId, type.name + "/" + IdentifierFormatter.format(payload.identifier()), codec.encode(payload))
    }

    fun remove(type: ForwardSync.ModelType, serviceId: String, identifier: ByteArray) {
        remove(serviceId, type.name + "/" + IdentifierFormatter.format(identifier))
    }

    override fun getPayloads(type: ForwardSync.ModelType, serviceId: String): List<ForwardSync.Payload> =
            names(serviceId).filter { it.startsWith(type.name + "/") }
                    .mapNotNull { get(serviceId, it) }
                    .map { codec.decode(it) }
}
