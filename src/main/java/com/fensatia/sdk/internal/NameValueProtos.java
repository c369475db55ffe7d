package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * A name-value pair of a synced message. Field numbers are this SDK's.
 */
public final class NameValueProtos {
    private NameValueProtos() {
    }

    public static final class NameValueProto extends GeneratedMessage<NameValueProto, NameValueProto.Builder> {
        private static final NameValueProto DEFAULT_INSTANCE;
        private static volatile Parser<NameValueProto> PARSER;
        private String name_ = "";
        private String value_ = "";

        private NameValueProto() {
        }

        public String getName() {
            return name_;
        }

        public String getValue() {
            return value_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (!name_.isEmpty()) {
                output.writeString(1, name_);
            }
            if (!value_.isEmpty()) {
                output.writeString(2, value_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!name_.isEmpty()) {
                size += CodedOutput.computeStringSize(1, name_);
            }
            if (!value_.isEmpty()) {
                size += CodedOutput.computeStringSize(2, value_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new NameValueProto();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    NameValueProto other = (NameValueProto) arg1;
                    name_ = visitor.visitString(!name_.isEmpty(), name_, !other.name_.isEmpty(), other.name_);
                    value_ = visitor.visitString(!value_.isEmpty(), value_, !other.value_.isEmpty(), other.value_);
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
                                    name_ = input.readString();
                                    break;
                                }
                                case 18: {
                                    value_ = input.readString();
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
                        synchronized (NameValueProto.class) {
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

        public static NameValueProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static NameValueProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static NameValueProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<NameValueProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new NameValueProto();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<NameValueProto, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setName(String value) {
                copyOnWrite();
                instance.name_ = java.util.Objects.requireNonNull(value);
                return this;
            }

            public Builder setValue(String value) {
                copyOnWrite();
                instance.value_ = java.util.Objects.requireNonNull(value);
                return this;
            }
        }
    }
}
