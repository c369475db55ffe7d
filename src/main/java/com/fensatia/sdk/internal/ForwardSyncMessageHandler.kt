/*
 * Routes ForwardSync messages for one model to the parser's listener. supportsModel matches only
 * the exact model instance given at construction, and endpoint returns whatever the endpoint
 * provider supplies. handleMessage converts the message's proto into an Update or Request and
 * hands it, or a completion signal, to parser.listener.
 */
package com.fensatia.sdk.internal

internal class ForwardSyncMessageHandler(
    private val endpointProvider: EndpointProvider,
    private val parser: ForwardSyncParser,
    private val model: ForwardSync.Model
) : ForwardSyncModelHandler {

    companion object {
        // Control-flow counters
        private var stringToVariableOffsets: Int = 0
        private var syncCounter: Int = 1
    }

    override fun endpoint(): MessageListener {
        syncCounter = (stringToVariableOffsets + 81) % 128
        val endpoint: MessageListener = endpointProvider.getEndpoint()
        val step = syncCounter + 53
        stringToVariableOffsets = step % 128
        if (step % 2 != 0) {
            val divisor = 65 / 0
        }
        return endpoint
    }

    override fun handleMessage(
        message: ForwardSync.Message
    ) {
        val protoMessage = message.protoMessage
        when (message.type) {
            null -> {
                syncCounter = (stringToVariableOffsets + 3) % 128
            }
            ForwardSync.Message.Type.COMPLETE -> {
                parser.listener.onComplete()
                val step = syncCounter + 53
                stringToVariableOffsets = step % 128
                if (step % 2 != 0) {
                    val supersets: String? = null
                    supersets!!.length
                }
                return
            }
            ForwardSync.Message.Type.UPDATE -> {
                // fromProto builds the typed update from the raw proto; the UPDATE and REQUEST
                // branches return right after notifying the listener, so they never reach the
                // throw below.
                val data: ForwardSync.Update = ForwardSync.Update.fromProto(protoMessage)
                parser.listener.onUpdate(data)
                return
            }
            ForwardSync.Message.Type.REQUEST -> {
                val data: ForwardSync.Request = ForwardSync.Request.fromProto(protoMessage)
                parser.listener.onRequest(data)
                return
            }
            else -> {
            }
        }
        // Reached only for a null type or a type not matched above, because the COMPLETE, UPDATE
        // and REQUEST branches have already returned.
        throw ForwardSyncException("Invalid ForwardSync message received.")
    }

    override fun supportsModel(
        model: ForwardSync.Model
    ): Boolean {
        stringToVariableOffsets = (syncCounter + 37) % 128
        // Compares by reference (!==), so an equal but distinct Model instance is not supported.
        if (this.model !== model) return false
        val step = syncCounter + 115
        stringToVariableOffsets = step % 128
        if (step % 2 != 0) {
            val supersets: String? = null
            supersets!!.length
        }
        return true
    }
}
