/*
 * Picks a payload handler by entry model: multifactor and command models get handlers built on the
 * payloads, and any other model gets a default handler that does not receive them.
 */
package com.fensatia.sdk.internal

internal class ModelHandlerFactory: PayloadHandlerFactory {

    override fun create(
        forwardSyncModel: EntryProtos.EntryModel,
        payloads: EntryProtos.EntryPayload
    ): PayloadHandler {

        return when(forwardSyncModel) {
            EntryProtos.EntryModel.MULTIFACTOR -> MultifactorPayloadHandler(payloads)
            EntryProtos.EntryModel.COMMAND -> CommandPayloadHandler(payloads)
            else -> DefaultPayloadHandler()
        }
    }
}
