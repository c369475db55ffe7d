package com.fensatia.sdk.internal

/**
 * Handles the forward sync messages of one model (the first commit names it ForwardSyncHandler,
 * as it does DefaultForwardSyncHandler's other interface).
 */
internal interface ForwardSyncModelHandler {
    /** Where the model's requests go (its state checks and resyncs). */
    fun endpoint(): MessageListener

    fun handleMessage(message: ForwardSync.Message)

    fun supportsModel(model: ForwardSync.Model): Boolean
}

/** Hands out the endpoint of a model's forward sync. */
internal interface EndpointProvider {
    fun getEndpoint(): MessageListener
}

/** A forward sync message that is none of the model's types. */
class ForwardSyncException(message: String) : RuntimeException(message)

/** Reads a model's forward sync messages for its listener. */
internal class ForwardSyncParser(val listener: Listener) {
    /** Hears what the gateway's messages for the model say. */
    interface Listener {
        fun onComplete()

        fun onUpdate(update: ForwardSync.Update)

        fun onRequest(request: ForwardSync.Request)
    }
}
