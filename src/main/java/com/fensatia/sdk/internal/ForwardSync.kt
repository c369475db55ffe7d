package com.fensatia.sdk.internal

/**
 * The forward sync of one model, as a handler of its messages sees it (ForwardSyncMessageHandler):
 * the model, the messages the gateway sends for it and what they carry.
 */
class ForwardSync {
    /** A model kept in sync by forward sync (the forward sync type it is sent under). */
    class Model(val type: ForwardSyncProtos.ForwardSyncType)

    /** One forward sync message of a model: its type and its encoded content. */
    class Message(val type: Type?, val protoMessage: ByteString) {
        enum class Type {
            COMPLETE,
            UPDATE,
            REQUEST
        }
    }

    /** The entries the gateway added to and removed from the model. */
    class Update(val proto: ForwardSyncProtos.ForwardSyncUpdate) {
        companion object {
            @JvmStatic
            fun fromProto(protoMessage: ByteString) = Update(ForwardSyncProtos.ForwardSyncUpdate.parseFrom(protoMessage))
        }
    }

    /** The gateway's request for the model's state. */
    class Request(val proto: ForwardSyncProtos.ForwardSyncStateRequest) {
        companion object {
            @JvmStatic
            fun fromProto(protoMessage: ByteString) = Request(ForwardSyncProtos.ForwardSyncStateRequest.parseFrom(protoMessage))
        }
    }
}
