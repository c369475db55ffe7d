package com.fensatia.sdk.internal;

/**
 * Reads messages of one type from their wire form; ValidatingParser does the checked parse.
 */
public abstract class Parser<T> {

    /**
     * Reads fields until the end of the input or of the current limit, without checking that the
     * result is initialized.
     */
    public abstract T parsePartialFrom(CodedInput input, ExtensionRegistryHolder registry)
            throws InvalidProtocolBufferException;

    public abstract T parseFrom(ByteSequence data, ExtensionRegistryHolder registry) throws InvalidProtocolBufferException;

    public T parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(new ByteString(data), ExtensionRegistryHolder.EMPTY);
    }
}
