package com.fensatia.sdk.internal

internal class ModelHandlerFactory: PayloadHandlerFactory {

    override fun create(
        forwardSyncModel: ForwardSync.Model,
        payloads: ForwardSync.StoredPayload
    ): PayloadHandler {

        // Any model other than MULTIFACTOR or COMMAND gets a handler that is never given the
        // payload.
        return when(forwardSyncModel) {
            ForwardSync.Model.MULTIFACTOR -> MultifactorPayloadHandler(payloads)
            ForwardSync.Model.COMMAND -> CommandPayloadHandler(payloads)
            else -> DefaultPayloadHandler()
        }
    }
}
