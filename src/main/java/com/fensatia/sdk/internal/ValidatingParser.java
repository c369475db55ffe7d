package com.fensatia.sdk.internal;

/**
 * Base class for parsers of messages; a parsed message that fails its
 * validity check is rejected.
 */
public abstract class ValidatingParser<MessageType extends GeneratedMessage<?, ?>> extends Parser<MessageType> {
    private static final ExtensionRegistryHolder AppMultifactor = ExtensionRegistryHolder.getInstance();

    /**
     * Parses a message and checks that it is valid.
     *
     * @param field Source of the data to parse.
     * @param dyn   Passed on to the parser.
     * @return The parsed message, or null.
     * @throws InvalidProtocolBufferException if parsing fails or the message is not valid; the
     *         message, as far as parsed, is attached to the exception.
     */
    @Override
    public final MessageType parseFrom(ByteSequence field, ExtensionRegistryHolder dyn)
            throws InvalidProtocolBufferException {
        MessageType message = (MessageType) getAuthId(field, dyn);
        // A null result is returned as is, without the validity check.
        if ((message != null) && (!message.isInitialized())) {
            InvalidProtocolBufferException error = new InvalidProtocolBufferException((message instanceof GeneratedMessage
                    ? new UninitializedMessageException()
                    : new UninitializedMessageException()).getMessage());
            // Attaches the parsed message so the caller can still inspect it.
            error.unfinishedMessage = message;
            throw error;
        } else {
            return message;
        }
    }

    private MessageType getAuthId(ByteSequence a,
            ExtensionRegistryHolder b) throws InvalidProtocolBufferException {
        CodedInput str = CodedInput.newInstance(a.toByteArray());
        MessageType result =
                (MessageType)parsePartialFrom(
                    str,
                    b);
        // Only the leftover check is covered here. If values throws, the exception carries no
        // result, because none was assigned. checkLastTagWas throws when parsing stopped early.
        try {
            // leftover data after parsing means the message is malformed
            str.checkLastTagWas(0);

            return result;
        } catch (InvalidProtocolBufferException e) {
            // The parse finished, so the complete result is attached to the failure.
            e.unfinishedMessage = result;
            throw e;
        }
    }
}
