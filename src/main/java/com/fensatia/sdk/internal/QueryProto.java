package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * The queries of a context request. Field numbers are this SDK's.
 */
public final class QueryProto {
    private QueryProto() {
    }

    public static final class Queries extends GeneratedMessage<Queries, Queries.Builder> {
        private static final Queries DEFAULT_INSTANCE;
        private static volatile Parser<Queries> PARSER;
        private ByteUtil.ProtoList<Query> queries_ = GuardedList.empty();

        private Queries() {
        }

        /**
         * A named query with its parameters.
         */
        public static final class Query extends GeneratedMessage<Query, Query.Builder> {
            private static final Query DEFAULT_INSTANCE;
            private static volatile Parser<Query> PARSER;
            private String queryName_ = "";
            private ByteUtil.ProtoList<Parameter> parameters_ = GuardedList.empty();

            private Query() {
            }

            public static final class Parameter extends GeneratedMessage<Parameter, Parameter.Builder> {
                private static final Parameter DEFAULT_INSTANCE;
                private static volatile Parser<Parameter> PARSER;
                private String name_ = "";
                private String value_ = "";

                private Parameter() {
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
                            return new Parameter();
                        case IS_INITIALIZED:
                            return DEFAULT_INSTANCE;
                        case MAKE_IMMUTABLE:
                            return null;
                        case NEW_BUILDER:
                            return new Builder();
                        case VISIT: {
                            Visitor visitor = (Visitor) arg0;
                            Parameter other = (Parameter) arg1;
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
                                synchronized (Parameter.class) {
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

                public static Parameter parseFrom(byte[] data) throws InvalidProtocolBufferException {
                    return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static Parameter parseFrom(ByteString data) throws InvalidProtocolBufferException {
                    return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
                }

                public static Builder newBuilder() {
                    return DEFAULT_INSTANCE.toBuilder();
                }

                public static Parameter getDefaultInstance() {
                    return DEFAULT_INSTANCE;
                }

                public static Parser<Parameter> parser() {
                    return DEFAULT_INSTANCE.getParserForType();
                }

                static {
                    DEFAULT_INSTANCE = new Parameter();
                    DEFAULT_INSTANCE.makeImmutable();
                }

                public static final class Builder extends GeneratedMessage.Builder<Parameter, Builder> {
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

            public String getQueryName() {
                return queryName_;
            }

            public java.util.List<Parameter> getParameters() {
                return parameters_;
            }

            private ByteUtil.ProtoList<Parameter> ensureParameters() {
                if (!parameters_.isMutable()) {
                    parameters_ = parameters_.mutableCopyWithCapacity(parameters_.isEmpty() ? 10 : parameters_.size() * 2);
                }
                return parameters_;
            }

            @Override
            public void writeTo(CodedOutput output) throws IOException {
                if (!queryName_.isEmpty()) {
                    output.writeString(1, queryName_);
                }
                for (int i = 0; i < parameters_.size(); i++) {
                    output.writeMessage(2, parameters_.get(i));
                }
            }

            @Override
            public int getSerializedSize() {
                int size = memoizedSize;
                if (size != -1) {
                    return size;
                }
                size = 0;
                if (!queryName_.isEmpty()) {
                    size += CodedOutput.computeStringSize(1, queryName_);
                }
                for (int i = 0; i < parameters_.size(); i++) {
                    size += CodedOutput.computeMessageSize(2, parameters_.get(i));
                }
                memoizedSize = size;
                return size;
            }

            @Override
            protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new Query();
                    case IS_INITIALIZED:
                        return DEFAULT_INSTANCE;
                    case MAKE_IMMUTABLE:
                        parameters_.makeImmutable();
                        return null;
                    case NEW_BUILDER:
                        return new Builder();
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        Query other = (Query) arg1;
                        queryName_ = visitor.visitString(!queryName_.isEmpty(), queryName_, !other.queryName_.isEmpty(), other.queryName_);
                        parameters_ = visitor.visitList(parameters_, other.parameters_);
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
                                        queryName_ = input.readString();
                                        break;
                                    }
                                    case 18: {
                                        if (!parameters_.isMutable()) {
                                            parameters_ = parameters_.mutableCopyWithCapacity(parameters_.isEmpty() ? 10 : parameters_.size() * 2);
                                        }
                                        parameters_.add(input.readMessage(Parameter.parser(), registry));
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
                            synchronized (Query.class) {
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

            public static Query parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Query parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Query getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<Query> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            static {
                DEFAULT_INSTANCE = new Query();
                DEFAULT_INSTANCE.makeImmutable();
            }

            public static final class Builder extends GeneratedMessage.Builder<Query, Builder> {
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }

                public Builder setQueryName(String value) {
                    copyOnWrite();
                    instance.queryName_ = java.util.Objects.requireNonNull(value);
                    return this;
                }

                public Builder addParameters(Parameter value) {
                    copyOnWrite();
                    instance.ensureParameters().add(java.util.Objects.requireNonNull(value));
                    return this;
                }
                
                public Builder addAllParameters(Iterable<? extends Parameter> values) {
                    copyOnWrite();
                    ByteUtil.ProtoList<Parameter> list = instance.ensureParameters();
                    for (Parameter value : values) {
                        list.add(java.util.Objects.requireNonNull(value));
                    }
                    return this;
                }
            }
        }

        public java.util.List<Query> getQueriesList() {
            return queries_;
        }

        private ByteUtil.ProtoList<Query> ensureQueries() {
            if (!queries_.isMutable()) {
                queries_ = queries_.mutableCopyWithCapacity(queries_.isEmpty() ? 10 : queries_.size() * 2);
            }
            return queries_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            for (int i = 0; i < queries_.size(); i++) {
                output.writeMessage(1, queries_.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            for (int i = 0; i < queries_.size(); i++) {
                size += CodedOutput.computeMessageSize(1, queries_.get(i));
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Queries();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    queries_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Queries other = (Queries) arg1;
                    queries_ = visitor.visitList(queries_, other.queries_);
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
                                    if (!queries_.isMutable()) {
                                        queries_ = queries_.mutableCopyWithCapacity(queries_.isEmpty() ? 10 : queries_.size() * 2);
                                    }
                                    queries_.add(input.readMessage(Query.parser(), registry));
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
                        synchronized (Queries.class) {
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

        public static Queries parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Queries parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Queries getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Queries> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new Queries();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<Queries, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder addQueries(Query value) {
                copyOnWrite();
                instance.ensureQueries().add(java.util.Objects.requireNonNull(value));
                return this;
            }
            
            public Builder addAllQueries(Iterable<? extends Query> values) {
                copyOnWrite();
                ByteUtil.ProtoList<Query> list = instance.ensureQueries();
                for (Query value : values) {
                    list.add(java.util.Objects.requireNonNull(value));
                }
                return this;
            }
        }
    }
}
