package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * Input that is not a well-formed message: truncated, with a malformed varint, an invalid tag or
 * wire type, or nested too deeply.
 */
public class InvalidProtocolBufferException extends IOException {
    private static final long serialVersionUID = 1L;

    /**
     * The message as far as it was read when parsing stopped, if it is known.
     */
    public GeneratedMessage<?, ?> unfinishedMessage;

    public InvalidProtocolBufferException(String description) {
        super(description);
    }

    static InvalidProtocolBufferException truncatedMessage() {
        return new InvalidProtocolBufferException("The input ended in the middle of a field, or an embedded message"
                + " claimed more bytes than its parent holds");
    }

    static InvalidProtocolBufferException negativeSize() {
        return new InvalidProtocolBufferException("An embedded string or message had a negative size");
    }

    static InvalidProtocolBufferException malformedVarint() {
        return new InvalidProtocolBufferException("A varint ran over ten bytes");
    }

    static InvalidProtocolBufferException invalidTag() {
        return new InvalidProtocolBufferException("The message held a tag with field number zero");
    }

    static InvalidProtocolBufferException invalidEndTag() {
        return new InvalidProtocolBufferException("An end-group tag did not match the group it closes");
    }

    static InvalidProtocolBufferException invalidWireType() {
        return new InvalidProtocolBufferException("A tag had an invalid wire type");
    }

    static InvalidProtocolBufferException recursionLimitExceeded() {
        return new InvalidProtocolBufferException("Messages were nested deeper than the recursion limit");
    }
}
