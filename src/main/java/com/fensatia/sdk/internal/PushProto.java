package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * The push that announces a sync to the device. Field numbers are this SDK's.
 */
public final class PushProto {
    private PushProto() {
    }

    /**
     * A push: what it asks the device to sync, and its payload.
     */
    public static final class Push extends GeneratedMessage<Push, Push.Builder> {
        private static final Push DEFAULT_INSTANCE;
        private static volatile Parser<Push> PARSER;
        private int type_;
        private ByteString payload_ = ByteString.EMPTY;

        private Push() {
        }

        public enum SyncType implements ByteUtil.Bound {
            UNDEFINED(0),
            FORWARD_SYNC(1),
            UNRECOGNIZED(-1);

            private final int value;

            SyncType(int value) {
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
            public static SyncType forNumber(int value) {
                switch (value) {
                    case 0:
                        return UNDEFINED;
                    case 1:
                        return FORWARD_SYNC;
                    default:
                        return null;
                }
            }
        }

        public int getTypeValue() {
            return type_;
        }

        public SyncType getType() {
            SyncType result = SyncType.forNumber(type_);
            return result == null ? SyncType.UNRECOGNIZED : result;
        }

        public ByteString getPayload() {
            return payload_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (type_ != 0) {
                output.writeEnum(1, type_);
            }
            if (!payload_.isEmpty()) {
                output.writeBytes(2, payload_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (type_ != 0) {
                size += CodedOutput.computeEnumSize(1, type_);
            }
            if (!payload_.isEmpty()) {
                size += CodedOutput.computeBytesSize(2, payload_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Push();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Push other = (Push) arg1;
                    type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
                    payload_ = visitor.visitBytes(payload_ != ByteString.EMPTY, payload_, other.payload_ != ByteString.EMPTY, other.payload_);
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
                                    type_ = input.readEnum();
                                    break;
                                }
                                case 18: {
                                    payload_ = input.readBytes();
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
                        synchronized (Push.class) {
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

        public static Push parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Push parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Push getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Push> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new Push();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<Push, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setType(SyncType value) {
                copyOnWrite();
                instance.type_ = value.getNumber();
                return this;
            }
            
            public Builder setTypeValue(int value) {
                copyOnWrite();
                instance.type_ = value;
                return this;
            }

            public Builder setPayload(ByteString value) {
                copyOnWrite();
                instance.payload_ = java.util.Objects.requireNonNull(value);
                return this;
            }
        }
    }
}
