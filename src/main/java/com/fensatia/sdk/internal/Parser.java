package com.fensatia.sdk.internal;

/**
 * Reads messages of one type from their wire form.
 */
public abstract class Parser<T> {

    /**
     * Reads fields until the end of the input or of the current limit, without checking that the
     * result is initialized.
     */
    public abstract T parsePartialFrom(CodedInput input, ExtensionRegistryHolder registry)
            throws InvalidProtocolBufferException;

    public T parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(data, ExtensionRegistryHolder.EMPTY);
    }

    public T parseFrom(ByteSequence data, ExtensionRegistryHolder registry) throws InvalidProtocolBufferException {
        return parseFrom(data.toByteArray(), registry);
    }

    private T parseFrom(byte[] data, ExtensionRegistryHolder registry) throws InvalidProtocolBufferException {
        CodedInput input = CodedInput.newInstance(data);
        T message = parsePartialFrom(input, registry);
        // A stray end-group tag stops the message early; the whole input must be one message.
        input.checkLastTagWas(0);
        if (message instanceof GeneratedMessage && !((GeneratedMessage<?, ?>) message).isInitialized()) {
            InvalidProtocolBufferException e = new InvalidProtocolBufferException("Message is missing required fields");
            e.unfinishedMessage = (GeneratedMessage<?, ?>) message;
            throw e;
        }
        return message;
    }
}
