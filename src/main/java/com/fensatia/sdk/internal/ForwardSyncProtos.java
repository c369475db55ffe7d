package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * The forward sync messages between the gateway and the device. Field numbers are this SDK's (no
 * generated code of them is in the tree).
 */
public final class ForwardSyncProtos {
    private ForwardSyncProtos() {
    }

    /**
     * What a ForwardSyncMessage carries.
     */
    public enum MessageType implements ByteUtil.Bound {
        UNDEFINED(0),
        RESULT(1),
        UPDATE(2),
        STATE_REQUEST(3),
        RESYNC_REQUEST(4),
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
                    return RESULT;
                case 2:
                    return UPDATE;
                case 3:
                    return STATE_REQUEST;
                case 4:
                    return RESYNC_REQUEST;
                default:
                    return null;
            }
        }
    }

    /**
     * The models kept in sync.
     */
    public enum ForwardSyncType implements ByteUtil.Bound {
        UNDEFINED(0),
        USER_NOTIFICATION(1),
        CALL_TO_ACTION(2),
        UNRECOGNIZED(-1);

        private final int value;

        ForwardSyncType(int value) {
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
        public static ForwardSyncType forNumber(int value) {
            switch (value) {
                case 0:
                    return UNDEFINED;
                case 1:
                    return USER_NOTIFICATION;
                case 2:
                    return CALL_TO_ACTION;
                default:
                    return null;
            }
        }
    }

    /**
     * A forward sync message from the gateway: its type and the encoded result or update.
     */
    public static final class ForwardSyncMessage extends GeneratedMessage<ForwardSyncMessage, ForwardSyncMessage.Builder> {
        private static final ForwardSyncMessage DEFAULT_INSTANCE;
        private static volatile Parser<ForwardSyncMessage> PARSER;
        private int type_;
        private ByteString payload_ = ByteString.EMPTY;
        private int messageType_;

        private ForwardSyncMessage() {
        }

        public int getTypeValue() {
            return type_;
        }

        public MessageType getType() {
            MessageType result = MessageType.forNumber(type_);
            return result == null ? MessageType.UNRECOGNIZED : result;
        }

        public ByteString getPayload() {
            return payload_;
        }

        /**
         * The model (forward sync type) the request is about.
         */
        public ForwardSyncType getMessageType() {
            ForwardSyncType result = ForwardSyncType.forNumber(messageType_);
            return result == null ? ForwardSyncType.UNRECOGNIZED : result;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (type_ != 0) {
                output.writeEnum(1, type_);
            }
            if (!payload_.isEmpty()) {
                output.writeBytes(2, payload_);
            }
            if (messageType_ != 0) {
                output.writeEnum(3, messageType_);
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
            if (messageType_ != 0) {
                size += CodedOutput.computeEnumSize(3, messageType_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ForwardSyncMessage();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ForwardSyncMessage other = (ForwardSyncMessage) arg1;
                    type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
                    payload_ = visitor.visitBytes(payload_ != ByteString.EMPTY, payload_, other.payload_ != ByteString.EMPTY, other.payload_);
                    messageType_ = visitor.visitInt(messageType_ != 0, messageType_, other.messageType_ != 0, other.messageType_);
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
                                case 24: {
                                    messageType_ = input.readEnum();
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
                        synchronized (ForwardSyncMessage.class) {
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

        public static ForwardSyncMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ForwardSyncMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ForwardSyncMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ForwardSyncMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new ForwardSyncMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<ForwardSyncMessage, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setType(MessageType value) {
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

            public Builder setMessageType(ForwardSyncType value) {
                copyOnWrite();
                instance.messageType_ = value.getNumber();
                return this;
            }
        }
    }

    /**
     * The 16-byte id of a synced entry.
     */
    public static final class ForwardSyncUuid extends GeneratedMessage<ForwardSyncUuid, ForwardSyncUuid.Builder> {
        private static final ForwardSyncUuid DEFAULT_INSTANCE;
        private static volatile Parser<ForwardSyncUuid> PARSER;
        private ByteString value_ = ByteString.EMPTY;

        private ForwardSyncUuid() {
        }

        public ByteString getValue() {
            return value_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (!value_.isEmpty()) {
                output.writeBytes(1, value_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!value_.isEmpty()) {
                size += CodedOutput.computeBytesSize(1, value_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ForwardSyncUuid();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ForwardSyncUuid other = (ForwardSyncUuid) arg1;
                    value_ = visitor.visitBytes(value_ != ByteString.EMPTY, value_, other.value_ != ByteString.EMPTY, other.value_);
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
                                    value_ = input.readBytes();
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
                        synchronized (ForwardSyncUuid.class) {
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

        public static ForwardSyncUuid parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ForwardSyncUuid parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ForwardSyncUuid getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ForwardSyncUuid> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new ForwardSyncUuid();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<ForwardSyncUuid, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setValue(ByteString value) {
                copyOnWrite();
                instance.value_ = java.util.Objects.requireNonNull(value);
                return this;
            }
        }
    }

    /**
     * The outcome of a sync on the gateway.
     */
    public static final class ForwardSyncResult extends GeneratedMessage<ForwardSyncResult, ForwardSyncResult.Builder> {
        private static final ForwardSyncResult DEFAULT_INSTANCE;
        private static volatile Parser<ForwardSyncResult> PARSER;
        private int status_;

        private ForwardSyncResult() {
        }

        public enum Status implements ByteUtil.Bound {
            UNDEFINED(0),
            SUCCEEDED(1),
            FAILED(2),
            UNRECOGNIZED(-1);

            private final int value;

            Status(int value) {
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
            public static Status forNumber(int value) {
                switch (value) {
                    case 0:
                        return UNDEFINED;
                    case 1:
                        return SUCCEEDED;
                    case 2:
                        return FAILED;
                    default:
                        return null;
                }
            }
        }

        public int getStatusValue() {
            return status_;
        }

        public Status getStatus() {
            Status result = Status.forNumber(status_);
            return result == null ? Status.UNRECOGNIZED : result;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (status_ != 0) {
                output.writeEnum(1, status_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (status_ != 0) {
                size += CodedOutput.computeEnumSize(1, status_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ForwardSyncResult();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ForwardSyncResult other = (ForwardSyncResult) arg1;
                    status_ = visitor.visitInt(status_ != 0, status_, other.status_ != 0, other.status_);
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
                                    status_ = input.readEnum();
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
                        synchronized (ForwardSyncResult.class) {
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

        public static ForwardSyncResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ForwardSyncResult parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ForwardSyncResult getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ForwardSyncResult> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new ForwardSyncResult();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<ForwardSyncResult, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setStatus(Status value) {
                copyOnWrite();
                instance.status_ = value.getNumber();
                return this;
            }
            
            public Builder setStatusValue(int value) {
                copyOnWrite();
                instance.status_ = value;
                return this;
            }
        }
    }

    /**
     * Asks the gateway to send the given entries again.
     */
    public static final class ForwardSyncResyncRequest extends GeneratedMessage<ForwardSyncResyncRequest, ForwardSyncResyncRequest.Builder> {
        private static final ForwardSyncResyncRequest DEFAULT_INSTANCE;
        private static volatile Parser<ForwardSyncResyncRequest> PARSER;
        private ByteUtil.ProtoList<ForwardSyncUuid> entries_ = GuardedList.empty();

        private ForwardSyncResyncRequest() {
        }

        public java.util.List<ForwardSyncUuid> getEntriesList() {
            return entries_;
        }

        private ByteUtil.ProtoList<ForwardSyncUuid> ensureEntries() {
            if (!entries_.isMutable()) {
                entries_ = entries_.mutableCopyWithCapacity(entries_.isEmpty() ? 10 : entries_.size() * 2);
            }
            return entries_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            for (int i = 0; i < entries_.size(); i++) {
                output.writeMessage(1, entries_.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            for (int i = 0; i < entries_.size(); i++) {
                size += CodedOutput.computeMessageSize(1, entries_.get(i));
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ForwardSyncResyncRequest();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    entries_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ForwardSyncResyncRequest other = (ForwardSyncResyncRequest) arg1;
                    entries_ = visitor.visitList(entries_, other.entries_);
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
                                    if (!entries_.isMutable()) {
                                        entries_ = entries_.mutableCopyWithCapacity(entries_.isEmpty() ? 10 : entries_.size() * 2);
                                    }
                                    entries_.add(input.readMessage(ForwardSyncUuid.parser(), registry));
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
                        synchronized (ForwardSyncResyncRequest.class) {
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

        public static ForwardSyncResyncRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ForwardSyncResyncRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ForwardSyncResyncRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ForwardSyncResyncRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new ForwardSyncResyncRequest();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<ForwardSyncResyncRequest, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder addEntries(ForwardSyncUuid value) {
                copyOnWrite();
                instance.ensureEntries().add(java.util.Objects.requireNonNull(value));
                return this;
            }
            
            public Builder addAllEntries(Iterable<? extends ForwardSyncUuid> values) {
                copyOnWrite();
                ByteUtil.ProtoList<ForwardSyncUuid> list = instance.ensureEntries();
                for (ForwardSyncUuid value : values) {
                    list.add(java.util.Objects.requireNonNull(value));
                }
                return this;
            }
        }
    }

    /**
     * Where the sync of one model stands.
     */
    public static final class ForwardSyncState extends GeneratedMessage<ForwardSyncState, ForwardSyncState.Builder> {
        private static final ForwardSyncState DEFAULT_INSTANCE;
        private static volatile Parser<ForwardSyncState> PARSER;
        private int type_;
        private int status_;

        private ForwardSyncState() {
        }

        public enum Status implements ByteUtil.Bound {
            UNDEFINED(0),
            SYNC_WAITING(1),
            SYNCING(2),
            SYNCED(3),
            UNRECOGNIZED(-1);

            private final int value;

            Status(int value) {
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
            public static Status forNumber(int value) {
                switch (value) {
                    case 0:
                        return UNDEFINED;
                    case 1:
                        return SYNC_WAITING;
                    case 2:
                        return SYNCING;
                    case 3:
                        return SYNCED;
                    default:
                        return null;
                }
            }
        }

        public int getTypeValue() {
            return type_;
        }

        public ForwardSyncType getType() {
            ForwardSyncType result = ForwardSyncType.forNumber(type_);
            return result == null ? ForwardSyncType.UNRECOGNIZED : result;
        }

        public int getStatusValue() {
            return status_;
        }

        public Status getStatus() {
            Status result = Status.forNumber(status_);
            return result == null ? Status.UNRECOGNIZED : result;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (type_ != 0) {
                output.writeEnum(1, type_);
            }
            if (status_ != 0) {
                output.writeEnum(2, status_);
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
            if (status_ != 0) {
                size += CodedOutput.computeEnumSize(2, status_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ForwardSyncState();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ForwardSyncState other = (ForwardSyncState) arg1;
                    type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
                    status_ = visitor.visitInt(status_ != 0, status_, other.status_ != 0, other.status_);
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
                                case 16: {
                                    status_ = input.readEnum();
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
                        synchronized (ForwardSyncState.class) {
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

        public static ForwardSyncState parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ForwardSyncState parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ForwardSyncState getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ForwardSyncState> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new ForwardSyncState();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<ForwardSyncState, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setType(ForwardSyncType value) {
                copyOnWrite();
                instance.type_ = value.getNumber();
                return this;
            }
            
            public Builder setTypeValue(int value) {
                copyOnWrite();
                instance.type_ = value;
                return this;
            }

            public Builder setStatus(Status value) {
                copyOnWrite();
                instance.status_ = value.getNumber();
                return this;
            }
            
            public Builder setStatusValue(int value) {
                copyOnWrite();
                instance.status_ = value;
                return this;
            }
        }
    }

    /**
     * Asks the gateway for the sync state of the session with the given context.
     */
    public static final class ForwardSyncStateRequest extends GeneratedMessage<ForwardSyncStateRequest, ForwardSyncStateRequest.Builder> {
        private static final ForwardSyncStateRequest DEFAULT_INSTANCE;
        private static volatile Parser<ForwardSyncStateRequest> PARSER;
        private String context_ = "";

        private ForwardSyncStateRequest() {
        }

        public String getContext() {
            return context_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (!context_.isEmpty()) {
                output.writeString(1, context_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (!context_.isEmpty()) {
                size += CodedOutput.computeStringSize(1, context_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ForwardSyncStateRequest();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ForwardSyncStateRequest other = (ForwardSyncStateRequest) arg1;
                    context_ = visitor.visitString(!context_.isEmpty(), context_, !other.context_.isEmpty(), other.context_);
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
                                    context_ = input.readString();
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
                        synchronized (ForwardSyncStateRequest.class) {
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

        public static ForwardSyncStateRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ForwardSyncStateRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ForwardSyncStateRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ForwardSyncStateRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new ForwardSyncStateRequest();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<ForwardSyncStateRequest, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setContext(String value) {
                copyOnWrite();
                instance.context_ = java.util.Objects.requireNonNull(value);
                return this;
            }
        }
    }

    /**
     * The entries of one model the gateway added and removed.
     */
    public static final class ForwardSyncUpdate extends GeneratedMessage<ForwardSyncUpdate, ForwardSyncUpdate.Builder> {
        private static final ForwardSyncUpdate DEFAULT_INSTANCE;
        private static volatile Parser<ForwardSyncUpdate> PARSER;
        private int type_;
        private ByteUtil.ProtoList<ForwardSyncUuid> added_ = GuardedList.empty();
        private ByteUtil.ProtoList<ForwardSyncUuid> removed_ = GuardedList.empty();

        private ForwardSyncUpdate() {
        }

        public int getTypeValue() {
            return type_;
        }

        public ForwardSyncType getType() {
            ForwardSyncType result = ForwardSyncType.forNumber(type_);
            return result == null ? ForwardSyncType.UNRECOGNIZED : result;
        }

        public java.util.List<ForwardSyncUuid> getAddedList() {
            return added_;
        }

        public java.util.List<ForwardSyncUuid> getRemovedList() {
            return removed_;
        }

        private ByteUtil.ProtoList<ForwardSyncUuid> ensureAdded() {
            if (!added_.isMutable()) {
                added_ = added_.mutableCopyWithCapacity(added_.isEmpty() ? 10 : added_.size() * 2);
            }
            return added_;
        }

        private ByteUtil.ProtoList<ForwardSyncUuid> ensureRemoved() {
            if (!removed_.isMutable()) {
                removed_ = removed_.mutableCopyWithCapacity(removed_.isEmpty() ? 10 : removed_.size() * 2);
            }
            return removed_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (type_ != 0) {
                output.writeEnum(1, type_);
            }
            for (int i = 0; i < added_.size(); i++) {
                output.writeMessage(2, added_.get(i));
            }
            for (int i = 0; i < removed_.size(); i++) {
                output.writeMessage(3, removed_.get(i));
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
            for (int i = 0; i < added_.size(); i++) {
                size += CodedOutput.computeMessageSize(2, added_.get(i));
            }
            for (int i = 0; i < removed_.size(); i++) {
                size += CodedOutput.computeMessageSize(3, removed_.get(i));
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ForwardSyncUpdate();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    added_.makeImmutable();
                    removed_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ForwardSyncUpdate other = (ForwardSyncUpdate) arg1;
                    type_ = visitor.visitInt(type_ != 0, type_, other.type_ != 0, other.type_);
                    added_ = visitor.visitList(added_, other.added_);
                    removed_ = visitor.visitList(removed_, other.removed_);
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
                                    if (!added_.isMutable()) {
                                        added_ = added_.mutableCopyWithCapacity(added_.isEmpty() ? 10 : added_.size() * 2);
                                    }
                                    added_.add(input.readMessage(ForwardSyncUuid.parser(), registry));
                                    break;
                                }
                                case 26: {
                                    if (!removed_.isMutable()) {
                                        removed_ = removed_.mutableCopyWithCapacity(removed_.isEmpty() ? 10 : removed_.size() * 2);
                                    }
                                    removed_.add(input.readMessage(ForwardSyncUuid.parser(), registry));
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
                        synchronized (ForwardSyncUpdate.class) {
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

        public static ForwardSyncUpdate parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ForwardSyncUpdate parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ForwardSyncUpdate getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ForwardSyncUpdate> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new ForwardSyncUpdate();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<ForwardSyncUpdate, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setType(ForwardSyncType value) {
                copyOnWrite();
                instance.type_ = value.getNumber();
                return this;
            }
            
            public Builder setTypeValue(int value) {
                copyOnWrite();
                instance.type_ = value;
                return this;
            }

            public Builder addAdded(ForwardSyncUuid value) {
                copyOnWrite();
                instance.ensureAdded().add(java.util.Objects.requireNonNull(value));
                return this;
            }
            
            public Builder addAllAdded(Iterable<? extends ForwardSyncUuid> values) {
                copyOnWrite();
                ByteUtil.ProtoList<ForwardSyncUuid> list = instance.ensureAdded();
                for (ForwardSyncUuid value : values) {
                    list.add(java.util.Objects.requireNonNull(value));
                }
                return this;
            }

            public Builder addRemoved(ForwardSyncUuid value) {
                copyOnWrite();
                instance.ensureRemoved().add(java.util.Objects.requireNonNull(value));
                return this;
            }
            
            public Builder addAllRemoved(Iterable<? extends ForwardSyncUuid> values) {
                copyOnWrite();
                ByteUtil.ProtoList<ForwardSyncUuid> list = instance.ensureRemoved();
                for (ForwardSyncUuid value : values) {
                    list.add(java.util.Objects.requireNonNull(value));
                }
                return this;
            }
        }
    }
}
