package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * The calls to action the gateway syncs to the device. Field numbers are this SDK's.
 */
public final class CallToActionProtos {
    private CallToActionProtos() {
    }

    /**
     * The head of a call-to-action push: its id.
     */
    public static final class CallToAction extends GeneratedMessage<CallToAction, CallToAction.Builder> {
        private static final CallToAction DEFAULT_INSTANCE;
        private static volatile Parser<CallToAction> PARSER;
        private long id_;

        private CallToAction() {
        }

        public long getId() {
            return id_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (id_ != 0L) {
                output.writeInt64(1, id_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (id_ != 0L) {
                size += CodedOutput.computeInt64Size(1, id_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new CallToAction();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    CallToAction other = (CallToAction) arg1;
                    id_ = visitor.visitLong(id_ != 0L, id_, other.id_ != 0L, other.id_);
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
                                    id_ = input.readInt64();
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
                        synchronized (CallToAction.class) {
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

        public static CallToAction parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CallToAction parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static CallToAction getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<CallToAction> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new CallToAction();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<CallToAction, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setId(long value) {
                copyOnWrite();
                instance.id_ = value;
                return this;
            }
        }
    }

    /**
     * A synced call to action.
     */
    public static final class ProtoCallToAction extends GeneratedMessage<ProtoCallToAction, ProtoCallToAction.Builder> {
        private static final ProtoCallToAction DEFAULT_INSTANCE;
        private static volatile Parser<ProtoCallToAction> PARSER;
        private int type_;
        private String title_ = "";
        private String text_ = "";
        private ByteUtil.ProtoList<NameValueProtos.NameValueProto> nameValues_ = GuardedList.empty();
        private ByteString authProtocol_ = ByteString.EMPTY;
        private long expiryTimestamp_;

        private ProtoCallToAction() {
        }

        public enum Type implements ByteUtil.Bound {
            UNDEFINED(0),
            AUTH(1),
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
                        return AUTH;
                    default:
                        return null;
                }
            }
        }

        public int getTypeValue() {
            return type_;
        }

        public Type getType() {
            Type result = Type.forNumber(type_);
            return result == null ? Type.UNRECOGNIZED : result;
        }

        public String getTitle() {
            return title_;
        }

        public String getText() {
            return text_;
        }

        public java.util.List<NameValueProtos.NameValueProto> getNameValuesList() {
            return nameValues_;
        }

        /** The auth the call to action starts: its id, as a ForwardSyncProtos.ForwardSyncUuid. */
        public ByteString getAuthProtocol() {
            return authProtocol_;
        }

        public long getExpiryTimestamp() {
            return expiryTimestamp_;
        }

        private ByteUtil.ProtoList<NameValueProtos.NameValueProto> ensureNameValues() {
            if (!nameValues_.isMutable()) {
                nameValues_ = nameValues_.mutableCopyWithCapacity(nameValues_.isEmpty() ? 10 : nameValues_.size() * 2);
            }
            return nameValues_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (type_ != 0) {
                output.writeEnum(1, type_);
            }
            if (!title_.isEmpty()) {
                output.writeString(2, title_);
            }
            if (!text_.isEmpty()) {
                output.writeString(3, text_);
            }
            for (int i = 0; i < nameValues_.size(); i++) {
                output.writeMessage(4, nameValues_.get(i));
            }
            if (!authProtocol_.isEmpty()) {
                output.writeBytes(5, authProtocol_);
            }
            if (expiryTimestamp_ != 0L) {
                output.writeInt64(6, expiryTimestamp_);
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
            if (!title_.isEmpty()) {
                size += CodedOutput.computeStringSize(2, title_);
            }
            if (!text_.isEmpty()) {
                size += CodedOutput.computeStringSize(3, text_);
            }
            for (int i = 0; i < nameValues_.size(); i++) {
                size += CodedOutput.computeMessageSize(4, nameValues_.get(i));
            }
            if (!authProtocol_.isEmpty()) {
                size += CodedOutput.computeBytesSize(5, authProtocol_);
            }
            if (expiryTimestamp_ != 0L) {
                size += CodedOutput.computeInt64Size(6, expiryTimestamp_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ProtoCallToAction();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    nameValues_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ProtoCallToAction other = (ProtoCallToAction) arg1;
                    type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
                    title_ = visitor.visitString(!title_.isEmpty(), title_, !other.title_.isEmpty(), other.title_);
                    text_ = visitor.visitString(!text_.isEmpty(), text_, !other.text_.isEmpty(), other.text_);
                    nameValues_ = visitor.visitList(nameValues_, other.nameValues_);
                    authProtocol_ = visitor.visitBytes(!authProtocol_.isEmpty(), authProtocol_, !other.authProtocol_.isEmpty(), other.authProtocol_);
                    expiryTimestamp_ = visitor.visitLong(expiryTimestamp_ != 0L, expiryTimestamp_, other.expiryTimestamp_ != 0L, other.expiryTimestamp_);
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInput input = (CodedInput) arg0;
                    ExtensionRegistryHolder registry = (ExtensionRegistryHolder) arg1;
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
                                    title_ = input.readString();
                                    break;
                                }
                                case 26: {
                                    text_ = input.readString();
                                    break;
                                }
                                case 34: {
                                    if (!nameValues_.isMutable()) {
                                        nameValues_ = nameValues_.mutableCopyWithCapacity(nameValues_.isEmpty() ? 10 : nameValues_.size() * 2);
                                    }
                                    nameValues_.add(input.readMessage(NameValueProtos.NameValueProto.parser(), registry));
                                    break;
                                }
                                case 42: {
                                    authProtocol_ = input.readBytes();
                                    break;
                                }
                                case 48: {
                                    expiryTimestamp_ = input.readInt64();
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
                        synchronized (ProtoCallToAction.class) {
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

        public static ProtoCallToAction parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ProtoCallToAction parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ProtoCallToAction getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ProtoCallToAction> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new ProtoCallToAction();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<ProtoCallToAction, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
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

            public Builder setTitle(String value) {
                copyOnWrite();
                instance.title_ = java.util.Objects.requireNonNull(value);
                return this;
            }

            public Builder setText(String value) {
                copyOnWrite();
                instance.text_ = java.util.Objects.requireNonNull(value);
                return this;
            }

            public Builder addNameValues(NameValueProtos.NameValueProto value) {
                copyOnWrite();
                instance.ensureNameValues().add(java.util.Objects.requireNonNull(value));
                return this;
            }
            
            public Builder addAllNameValues(Iterable<? extends NameValueProtos.NameValueProto> values) {
                copyOnWrite();
                ByteUtil.ProtoList<NameValueProtos.NameValueProto> list = instance.ensureNameValues();
                for (NameValueProtos.NameValueProto value : values) {
                    list.add(java.util.Objects.requireNonNull(value));
                }
                return this;
            }

            public Builder setAuthProtocol(ByteString value) {
                copyOnWrite();
                instance.authProtocol_ = java.util.Objects.requireNonNull(value);
                return this;
            }

            public Builder setExpiryTimestamp(long value) {
                copyOnWrite();
                instance.expiryTimestamp_ = value;
                return this;
            }
        }
    }
}
