package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * The context request pushed to the device, from which it builds the context JWT. Field numbers are
 * this SDK's.
 */
public final class ContextProtos {
    private ContextProtos() {
    }

    /**
     * The JWT header of the context.
     */
    public static final class JwtHeader extends GeneratedMessage<JwtHeader, JwtHeader.Builder> {
        private static final JwtHeader DEFAULT_INSTANCE;
        private static volatile Parser<JwtHeader> PARSER;
        private String alg_ = "";

        private JwtHeader() {
        }

        public String getAlg() {
            return alg_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (!alg_.isEmpty()) {
                output.writeString(1, alg_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!alg_.isEmpty()) {
                size += CodedOutput.computeStringSize(1, alg_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new JwtHeader();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    JwtHeader other = (JwtHeader) arg1;
                    alg_ = visitor.visitString(!alg_.isEmpty(), alg_, !other.alg_.isEmpty(), other.alg_);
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
                                    alg_ = input.readString();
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
                        synchronized (JwtHeader.class) {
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

        public static JwtHeader parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static JwtHeader parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static JwtHeader getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<JwtHeader> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new JwtHeader();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<JwtHeader, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setAlg(String value) {
                copyOnWrite();
                instance.alg_ = java.util.Objects.requireNonNull(value);
                return this;
            }
        }
    }

    /**
     * A context request: its 16-byte id, the queries for the handset and for the gateway, and when
     * it was issued and expires (ms).
     */
    public static final class ContextRequest extends GeneratedMessage<ContextRequest, ContextRequest.Builder> {
        private static final ContextRequest DEFAULT_INSTANCE;
        private static volatile Parser<ContextRequest> PARSER;
        private JwtHeader jwtHeader_;
        private ByteString contextId_ = ByteString.EMPTY;
        private ByteUtil.ProtoList<QueryProto.Queries.Query> queriesHandset_ = GuardedList.empty();
        private ByteUtil.ProtoList<QueryProto.Queries.Query> queriesSg_ = GuardedList.empty();
        private long issuedAt_;
        private long expiresAt_;

        private ContextRequest() {
        }

        /**
         * The default instance when the field is not set.
         */
        public JwtHeader getJwtHeader() {
            return jwtHeader_ == null ? JwtHeader.getDefaultInstance() : jwtHeader_;
        }

        public ByteString getContextId() {
            return contextId_;
        }

        public java.util.List<QueryProto.Queries.Query> getQueriesHandsetList() {
            return queriesHandset_;
        }

        public java.util.List<QueryProto.Queries.Query> getQueriesSgList() {
            return queriesSg_;
        }

        public long getIssuedAt() {
            return issuedAt_;
        }

        public long getExpiresAt() {
            return expiresAt_;
        }

        private ByteUtil.ProtoList<QueryProto.Queries.Query> ensureQueriesHandset() {
            if (!queriesHandset_.isMutable()) {
                queriesHandset_ = queriesHandset_.mutableCopyWithCapacity(queriesHandset_.isEmpty() ? 10 : queriesHandset_.size() * 2);
            }
            return queriesHandset_;
        }

        private ByteUtil.ProtoList<QueryProto.Queries.Query> ensureQueriesSg() {
            if (!queriesSg_.isMutable()) {
                queriesSg_ = queriesSg_.mutableCopyWithCapacity(queriesSg_.isEmpty() ? 10 : queriesSg_.size() * 2);
            }
            return queriesSg_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (jwtHeader_ != null) {
                output.writeMessage(1, jwtHeader_);
            }
            if (!contextId_.isEmpty()) {
                output.writeBytes(2, contextId_);
            }
            for (int i = 0; i < queriesHandset_.size(); i++) {
                output.writeMessage(3, queriesHandset_.get(i));
            }
            for (int i = 0; i < queriesSg_.size(); i++) {
                output.writeMessage(4, queriesSg_.get(i));
            }
            if (issuedAt_ != 0L) {
                output.writeInt64(5, issuedAt_);
            }
            if (expiresAt_ != 0L) {
                output.writeInt64(6, expiresAt_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (jwtHeader_ != null) {
                size += CodedOutput.computeMessageSize(1, jwtHeader_);
            }
            if (!contextId_.isEmpty()) {
                size += CodedOutput.computeBytesSize(2, contextId_);
            }
            for (int i = 0; i < queriesHandset_.size(); i++) {
                size += CodedOutput.computeMessageSize(3, queriesHandset_.get(i));
            }
            for (int i = 0; i < queriesSg_.size(); i++) {
                size += CodedOutput.computeMessageSize(4, queriesSg_.get(i));
            }
            if (issuedAt_ != 0L) {
                size += CodedOutput.computeInt64Size(5, issuedAt_);
            }
            if (expiresAt_ != 0L) {
                size += CodedOutput.computeInt64Size(6, expiresAt_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ContextRequest();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    queriesHandset_.makeImmutable();
                    queriesSg_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ContextRequest other = (ContextRequest) arg1;
                    jwtHeader_ = visitor.visitMessage(jwtHeader_, other.jwtHeader_);
                    contextId_ = visitor.visitBytes(contextId_ != ByteString.EMPTY, contextId_, other.contextId_ != ByteString.EMPTY, other.contextId_);
                    queriesHandset_ = visitor.visitList(queriesHandset_, other.queriesHandset_);
                    queriesSg_ = visitor.visitList(queriesSg_, other.queriesSg_);
                    issuedAt_ = visitor.visitLong(issuedAt_ != 0L, issuedAt_, other.issuedAt_ != 0L, other.issuedAt_);
                    expiresAt_ = visitor.visitLong(expiresAt_ != 0L, expiresAt_, other.expiresAt_ != 0L, other.expiresAt_);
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
                                case 10: {
                                    JwtHeader.Builder builder = jwtHeader_ != null ? jwtHeader_.toBuilder() : null;
                                    jwtHeader_ = input.readMessage(JwtHeader.parser(), registry);
                                    // A field read twice is merged, as a later occurrence only adds to the earlier.
                                    if (builder != null) {
                                        jwtHeader_ = builder.mergeFrom(jwtHeader_).buildPartial();
                                    }
                                    break;
                                }
                                case 18: {
                                    contextId_ = input.readBytes();
                                    break;
                                }
                                case 26: {
                                    if (!queriesHandset_.isMutable()) {
                                        queriesHandset_ = queriesHandset_.mutableCopyWithCapacity(queriesHandset_.isEmpty() ? 10 : queriesHandset_.size() * 2);
                                    }
                                    queriesHandset_.add(input.readMessage(QueryProto.Queries.Query.parser(), registry));
                                    break;
                                }
                                case 34: {
                                    if (!queriesSg_.isMutable()) {
                                        queriesSg_ = queriesSg_.mutableCopyWithCapacity(queriesSg_.isEmpty() ? 10 : queriesSg_.size() * 2);
                                    }
                                    queriesSg_.add(input.readMessage(QueryProto.Queries.Query.parser(), registry));
                                    break;
                                }
                                case 40: {
                                    issuedAt_ = input.readInt64();
                                    break;
                                }
                                case 48: {
                                    expiresAt_ = input.readInt64();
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
                        synchronized (ContextRequest.class) {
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

        public static ContextRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ContextRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ContextRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ContextRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new ContextRequest();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<ContextRequest, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setJwtHeader(JwtHeader value) {
                copyOnWrite();
                instance.jwtHeader_ = java.util.Objects.requireNonNull(value);
                return this;
            }
            
            public Builder setJwtHeader(JwtHeader.Builder builder) {
                return setJwtHeader(builder.build());
            }

            public Builder setContextId(ByteString value) {
                copyOnWrite();
                instance.contextId_ = java.util.Objects.requireNonNull(value);
                return this;
            }

            public Builder addQueriesHandset(QueryProto.Queries.Query value) {
                copyOnWrite();
                instance.ensureQueriesHandset().add(java.util.Objects.requireNonNull(value));
                return this;
            }
            
            public Builder addAllQueriesHandset(Iterable<? extends QueryProto.Queries.Query> values) {
                copyOnWrite();
                ByteUtil.ProtoList<QueryProto.Queries.Query> list = instance.ensureQueriesHandset();
                for (QueryProto.Queries.Query value : values) {
                    list.add(java.util.Objects.requireNonNull(value));
                }
                return this;
            }

            public Builder addQueriesSg(QueryProto.Queries.Query value) {
                copyOnWrite();
                instance.ensureQueriesSg().add(java.util.Objects.requireNonNull(value));
                return this;
            }
            
            public Builder addAllQueriesSg(Iterable<? extends QueryProto.Queries.Query> values) {
                copyOnWrite();
                ByteUtil.ProtoList<QueryProto.Queries.Query> list = instance.ensureQueriesSg();
                for (QueryProto.Queries.Query value : values) {
                    list.add(java.util.Objects.requireNonNull(value));
                }
                return this;
            }

            public Builder setIssuedAt(long value) {
                copyOnWrite();
                instance.issuedAt_ = value;
                return this;
            }

            public Builder setExpiresAt(long value) {
                copyOnWrite();
                instance.expiresAt_ = value;
                return this;
            }
        }
    }
}
