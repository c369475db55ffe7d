package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * The models of the smart messages.
 */
public final class MessageModels {
    private MessageModels() {
    }

    /**
     * The kind of a smart message.
     */
    public enum MessageType implements ByteUtil.Bound {
        UNDEFINED(0),
        CALL_TO_ACTION(1),
        USER_NOTIFICATION(2),
        UNRECOGNIZED(-1);

        private final int value;

        MessageType(int value) {
            this.value = value;
        }

        /**
         * The wire number; UNRECOGNIZED, the value of a number this build does not know, has none.
         */
        public int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("UNRECOGNIZED has no number");
            }
            return value;
        }

        /**
         * The value of a wire number, or null for a number this build does not know.
         */
        public static MessageType forNumber(int value) {
            switch (value) {
                case 0:
                    return UNDEFINED;
                case 1:
                    return CALL_TO_ACTION;
                case 2:
                    return USER_NOTIFICATION;
                default:
                    return null;
            }
        }
    }

    /**
     * The title of a smart message, by its state.
     */
    public static final class TitleMessage extends GeneratedMessage<TitleMessage, TitleMessage.Builder> {
        private static final TitleMessage DEFAULT_INSTANCE;
        private static volatile Parser<TitleMessage> PARSER;
        private int state_;

        private TitleMessage() {
        }

        public enum TitleState implements ByteUtil.Bound {
            UNDEFINED(0),
            UNRECOGNIZED(-1);

            private final int value;

            TitleState(int value) {
                this.value = value;
            }

            /**
             * The wire number; UNRECOGNIZED, the value of a number this build does not know, has none.
             */
            public int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException("UNRECOGNIZED has no number");
                }
                return value;
            }

            /**
             * The value of a wire number, or null for a number this build does not know.
             */
            public static TitleState forNumber(int value) {
                switch (value) {
                    case 0:
                        return UNDEFINED;
                    default:
                        return null;
                }
            }
        }

        public int getStateValue() {
            return state_;
        }

        public TitleState getState() {
            TitleState result = TitleState.forNumber(state_);
            return result == null ? TitleState.UNRECOGNIZED : result;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (state_ != 0) {
                output.writeEnum(1, state_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (state_ != 0) {
                size += CodedOutput.computeEnumSize(1, state_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new TitleMessage();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    TitleMessage other = (TitleMessage) arg1;
                    state_ = visitor.visitInt(state_ != 0, state_, other.state_ != 0, other.state_);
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
                                case 8: {
                                    state_ = input.readEnum();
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
                        synchronized (TitleMessage.class) {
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

        public static TitleMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static TitleMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static TitleMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<TitleMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new TitleMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<TitleMessage, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setState(TitleState value) {
                copyOnWrite();
                instance.state_ = value.getNumber();
                return this;
            }
            
            public Builder setStateValue(int value) {
                copyOnWrite();
                instance.state_ = value;
                return this;
            }
        }
    }

    /**
     * The challenge of a smart message, by its state.
     */
    public static final class ChallengeMessage extends GeneratedMessage<ChallengeMessage, ChallengeMessage.Builder> {
        private static final ChallengeMessage DEFAULT_INSTANCE;
        private static volatile Parser<ChallengeMessage> PARSER;
        private int state_;

        private ChallengeMessage() {
        }

        public enum ChallengeState implements ByteUtil.Bound {
            UNDEFINED(0),
            UNRECOGNIZED(-1);

            private final int value;

            ChallengeState(int value) {
                this.value = value;
            }

            /**
             * The wire number; UNRECOGNIZED, the value of a number this build does not know, has none.
             */
            public int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException("UNRECOGNIZED has no number");
                }
                return value;
            }

            /**
             * The value of a wire number, or null for a number this build does not know.
             */
            public static ChallengeState forNumber(int value) {
                switch (value) {
                    case 0:
                        return UNDEFINED;
                    default:
                        return null;
                }
            }
        }

        public int getStateValue() {
            return state_;
        }

        public ChallengeState getState() {
            ChallengeState result = ChallengeState.forNumber(state_);
            return result == null ? ChallengeState.UNRECOGNIZED : result;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (state_ != 0) {
                output.writeEnum(1, state_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (state_ != 0) {
                size += CodedOutput.computeEnumSize(1, state_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ChallengeMessage();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ChallengeMessage other = (ChallengeMessage) arg1;
                    state_ = visitor.visitInt(state_ != 0, state_, other.state_ != 0, other.state_);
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
                                case 8: {
                                    state_ = input.readEnum();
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
                        synchronized (ChallengeMessage.class) {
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

        public static ChallengeMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ChallengeMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ChallengeMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ChallengeMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new ChallengeMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<ChallengeMessage, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setState(ChallengeState value) {
                copyOnWrite();
                instance.state_ = value.getNumber();
                return this;
            }
            
            public Builder setStateValue(int value) {
                copyOnWrite();
                instance.state_ = value;
                return this;
            }
        }
    }
}
