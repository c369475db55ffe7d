package com.fensatia.sdk.internal

internal class ModelHandlerFactory: PayloadHandlerFactory {

    override fun create(
        forwardSyncModel: ForwardSync.ModelType,
        payloads: ForwardSync.Payload
    ): PayloadHandler {

        // Any model other than MULTIFACTOR or COMMAND gets a handler that is never given the
        // payload.
        return when(forwardSyncModel) {
            ForwardSync.ModelType.MULTIFACTOR -> MultifactorPayloadHandler(payloads)
            ForwardSync.ModelType.COMMAND -> CommandPayloadHandler(payloads)
            else -> DefaultPayloadHandler()
        }
    }
}
