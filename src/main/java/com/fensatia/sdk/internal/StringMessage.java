/*
 * Protocol-buffer style message with one string field, in the generated-message pattern. All
 * lifecycle work goes through dynamicMethod: creating instances and builders, merging, parsing
 * from a CodedInput, and handing out a lazily built parser. A single immutable default instance,
 * built in the static initializer, backs the builder and the parser.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * A message of one string field, value (1).
 */
public final class StringMessage extends GeneratedMessage<StringMessage, StringMessage.Builder>
{
    public String value;
    private static final StringMessage DEFAULT_INSTANCE;
    private static volatile Parser<StringMessage> PARSER;

    private StringMessage() {
        value = "";
    }

    @Override
    public void writeTo(CodedOutput output) throws IOException {
        // An empty string is the default and is not written, so an empty message serializes to
        // zero bytes.
        if (!value.isEmpty()) {
            output.writeString(1, value);
        }
    }

    @Override
    public int getSerializedSize() {
        // The value -1 means not yet computed; later calls reuse the cached size.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (!value.isEmpty()) {
            size += CodedOutput.computeStringSize(1, value);
        }
        memoizedSize = size;
        return size;
    }

    @Override
    protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new StringMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                StringMessage other = (StringMessage) arg1;
                // A side counts as present only when its string is non-empty.
                value = visitor.visitString(!value.isEmpty(), value, !other.value.isEmpty(), other.value);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInput input = (CodedInput) arg0;
                try {
                    boolean done = false;
                    while (!done) {
                        // Tag 10 is field 1 with wire type 2, a length-delimited string. A tag of
                        // 0 means end of input.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                value = input.readString();
                                break;
                            }
                            default:
                                // Unknown fields are skipped; if skipField returns false, parsing
                                // stops.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partly filled message is attached to the exception before it is wrapped
                    // unchecked.
                    e.unfinishedMessage = this;
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    // Any other IOException is turned into an InvalidProtocolBufferException so
                    // callers see a single failure type.
                    InvalidProtocolBufferException invalid = new InvalidProtocolBufferException(e.getMessage());
                    invalid.unfinishedMessage = this;
                    throw new RuntimeException(invalid);
                }
                break;
            }
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking on the volatile field builds at most one parser.
                if (PARSER == null) {
                    synchronized (StringMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Frozen so the shared default cannot be changed through builders or parsers.
        DEFAULT_INSTANCE = new StringMessage();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static final class Builder extends GeneratedMessage.Builder<StringMessage, Builder> {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }
}
