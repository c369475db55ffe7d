package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * A push as it arrives from the push provider. Field numbers are this SDK's.
 */
public final class RemotePushProtos {
    private RemotePushProtos() {
    }

    /**
     * The encoded PushProtos.PushPayload.
     */
    public static final class RemotePush extends GeneratedMessage<RemotePush, RemotePush.Builder> {
        private static final RemotePush DEFAULT_INSTANCE;
        private static volatile Parser<RemotePush> PARSER;
        private ByteString payload_ = ByteString.EMPTY;

        private RemotePush() {
        }

        public ByteString getPayload() {
            return payload_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (!payload_.isEmpty()) {
                output.writeBytes(1, payload_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!payload_.isEmpty()) {
                size += CodedOutput.computeBytesSize(1, payload_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new RemotePush();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    RemotePush other = (RemotePush) arg1;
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
                        synchronized (RemotePush.class) {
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

        public static RemotePush parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RemotePush parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static RemotePush getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RemotePush> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new RemotePush();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<RemotePush, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setPayload(ByteString value) {
                copyOnWrite();
                instance.payload_ = java.util.Objects.requireNonNull(value);
                return this;
            }
        }
    }
}
