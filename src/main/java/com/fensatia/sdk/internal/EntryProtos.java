package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * A forward sync entry as it is stored. Field numbers are this SDK's.
 */
public final class EntryProtos {
    private EntryProtos() {
    }

    /**
     * A stored entry: its 16-byte id, its time (ms) and its content (the encoded message of its
     * model).
     */
    public static final class EntryPayload extends GeneratedMessage<EntryPayload, EntryPayload.Builder> {
        private static final EntryPayload DEFAULT_INSTANCE;
        private static volatile Parser<EntryPayload> PARSER;
        private ByteString identifier_ = ByteString.EMPTY;
        private long time_;
        private ByteString content_ = ByteString.EMPTY;

        private EntryPayload() {
        }

        public ByteString getIdentifier() {
            return identifier_;
        }

        public long getTime() {
            return time_;
        }

        public ByteString getContent() {
            return content_;
        }

        /**
         * The entry's id, as the stores key it.
         */
        public ForwardSyncId key() {
            return new ForwardSyncId(identifier_.toByteArray());
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (!identifier_.isEmpty()) {
                output.writeBytes(1, identifier_);
            }
            if (time_ != 0L) {
                output.writeInt64(2, time_);
            }
            if (!content_.isEmpty()) {
                output.writeBytes(3, content_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!identifier_.isEmpty()) {
                size += CodedOutput.computeBytesSize(1, identifier_);
            }
            if (time_ != 0L) {
                size += CodedOutput.computeInt64Size(2, time_);
            }
            if (!content_.isEmpty()) {
                size += CodedOutput.computeBytesSize(3, content_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new EntryPayload();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    EntryPayload other = (EntryPayload) arg1;
                    identifier_ = visitor.visitBytes(identifier_ != ByteString.EMPTY, identifier_, other.identifier_ != ByteString.EMPTY, other.identifier_);
                    time_ = visitor.visitLong(time_ != 0L, time_, other.time_ != 0L, other.time_);
                    content_ = visitor.visitBytes(content_ != ByteString.EMPTY, content_, other.content_ != ByteString.EMPTY, other.content_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInput input = (CodedInput) arg0;
                    try {
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 10: {
                                    identifier_ = input.readBytes();
                                    break;
                                }
                                case 16: {
                                    time_ = input.readInt64();
                                    break;
                                }
                                case 26: {
                                    content_ = input.readBytes();
                                    break;
                                }
                                default:
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        e.unfinishedMessage = this;
                        throw new RuntimeException(e);
                    } catch (IOException e) {
                        InvalidProtocolBufferException invalid = new InvalidProtocolBufferException(e.getMessage());
                        invalid.unfinishedMessage = this;
                        throw new RuntimeException(invalid);
                    }
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (EntryPayload.class) {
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

        public static EntryPayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EntryPayload parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static EntryPayload getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<EntryPayload> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new EntryPayload();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<EntryPayload, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setIdentifier(ByteString value) {
                copyOnWrite();
                instance.identifier_ = java.util.Objects.requireNonNull(value);
                return this;
            }

            public Builder setTime(long value) {
                copyOnWrite();
                instance.time_ = value;
                return this;
            }

            public Builder setContent(ByteString value) {
                copyOnWrite();
                instance.content_ = java.util.Objects.requireNonNull(value);
                return this;
            }
        }
    }

    /**
     * The model a stored entry belongs to, by the id it is stored under.
     */
    public enum EntryModel {
        USER_NOTIFICATION(1),
        CALL_TO_ACTION(2),
        MULTIFACTOR(3),
        COMMAND(4);

        private final int id;

        EntryModel(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * The model stored under an id; an id of no model makes the stored entry malformed.
         */
        public static EntryModel fromId(int id) throws InvalidProtocolBufferException {
            for (EntryModel model : values()) {
                if (model.id == id) {
                    return model;
                }
            }
            throw new InvalidProtocolBufferException("No entry model has the id " + id);
        }
    }
}
