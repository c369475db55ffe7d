package com.fensatia.sdk.internal;

/**
 * A forward sync message of the gateway: the encoded ForwardSyncProtos.ForwardSyncMessage.
 */
public final class ForwardSyncMessage {
    public final String protobuf;

    public ForwardSyncMessage(String protobuf) {
        this.protobuf = protobuf;
    }
}
