/*
 * Contract for a protobuf-style message. It can write itself to a CodedOutput or a ByteSequence
 * and report its serialized size. It also exposes its parser and converts to a Builder that builds
 * or merges messages.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public interface ProtoMessage extends ProtoMessageOrBuilder {

    interface Builder extends ProtoMessageOrBuilder, Cloneable {
        ProtoMessage build();

        Builder mergeFrom(ProtoMessage other);
    }

    void writeTo(CodedOutput output) throws IOException;

    Builder toBuilder();

    Parser<? extends ProtoMessage> getParser();

    ByteSequence toByteSequence();

    int getSerializedSize();
}
