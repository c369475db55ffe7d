package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * The pushes the gateway sends through the push provider. Field numbers are this SDK's.
 */
public final class PushProtos {
    private PushProtos() {
    }

    /**
     * What a PushPayload announces.
     */
    public enum PushType implements ByteUtil.Bound {
        UNDEFINED(0),
        CAN_AUTHORIZE(1),
        CALL_TO_ACTION(2),
        UNRECOGNIZED(-1);

        private final int value;

        PushType(int value) {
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
        public static PushType forNumber(int value) {
            switch (value) {
                case 0:
                    return UNDEFINED;
                case 1:
                    return CAN_AUTHORIZE;
                case 2:
                    return CALL_TO_ACTION;
                default:
                    return null;
            }
        }
    }

    /**
     * A push for one service: the service's 16-byte id, what the payload is, and the payload.
     */
    public static final class Envelope extends GeneratedMessage<Envelope, Envelope.Builder> {
        private static final Envelope DEFAULT_INSTANCE;
        private static volatile Parser<Envelope> PARSER;
        private ByteString serviceId_ = ByteString.EMPTY;
        private int type_;
        private ByteString payload_ = ByteString.EMPTY;

        private Envelope() {
        }

        public enum Type implements ByteUtil.Bound {
            UNDEFINED(0),
            CONTEXT(1),
            UNRECOGNIZED(-1);

            private final int value;

            Type(int value) {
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
            public static Type forNumber(int value) {
                switch (value) {
                    case 0:
                        return UNDEFINED;
                    case 1:
                        return CONTEXT;
                    default:
                        return null;
                }
            }
        }

        public ByteString getServiceId() {
            return serviceId_;
        }

        public int getTypeValue() {
            return type_;
        }

        public Type getType() {
            Type result = Type.forNumber(type_);
            return result == null ? Type.UNRECOGNIZED : result;
        }

        public ByteString getPayload() {
            return payload_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (!serviceId_.isEmpty()) {
                output.writeBytes(1, serviceId_);
            }
            if (type_ != 0) {
                output.writeEnum(2, type_);
            }
            if (!payload_.isEmpty()) {
                output.writeBytes(3, payload_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!serviceId_.isEmpty()) {
                size += CodedOutput.computeBytesSize(1, serviceId_);
            }
            if (type_ != 0) {
                size += CodedOutput.computeEnumSize(2, type_);
            }
            if (!payload_.isEmpty()) {
                size += CodedOutput.computeBytesSize(3, payload_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Envelope();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Envelope other = (Envelope) arg1;
                    serviceId_ = visitor.visitBytes(serviceId_ != ByteString.EMPTY, serviceId_, other.serviceId_ != ByteString.EMPTY, other.serviceId_);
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
                                case 10: {
                                    serviceId_ = input.readBytes();
                                    break;
                                }
                                case 16: {
                                    type_ = input.readEnum();
                                    break;
                                }
                                case 26: {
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
                        synchronized (Envelope.class) {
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

        public static Envelope parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Envelope parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Envelope getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Envelope> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new Envelope();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<Envelope, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setServiceId(ByteString value) {
                copyOnWrite();
                instance.serviceId_ = java.util.Objects.requireNonNull(value);
                return this;
            }

            public Builder setType(Type value) {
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

    /**
     * The typed content of a remote push.
     */
    public static final class PushPayload extends GeneratedMessage<PushPayload, PushPayload.Builder> {
        private static final PushPayload DEFAULT_INSTANCE;
        private static volatile Parser<PushPayload> PARSER;
        private int type_;
        private ByteString payload_ = ByteString.EMPTY;

        private PushPayload() {
        }

        public int getTypeValue() {
            return type_;
        }

        public PushType getType() {
            PushType result = PushType.forNumber(type_);
            return result == null ? PushType.UNRECOGNIZED : result;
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
                    return new PushPayload();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    PushPayload other = (PushPayload) arg1;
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
                        synchronized (PushPayload.class) {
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

        public static PushPayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static PushPayload parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static PushPayload getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<PushPayload> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new PushPayload();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<PushPayload, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setType(PushType value) {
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
