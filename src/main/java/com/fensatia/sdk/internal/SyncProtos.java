package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * The sync messages that add and remove stored entries. Field numbers are this SDK's.
 */
public final class SyncProtos {
    private SyncProtos() {
    }

    /**
     * The entries a command applies to.
     */
    public static final class ItemsCommand extends GeneratedMessage<ItemsCommand, ItemsCommand.Builder> {
        private static final ItemsCommand DEFAULT_INSTANCE;
        private static volatile Parser<ItemsCommand> PARSER;
        private ByteUtil.ProtoList<EntryProtos.EntryPayload> items_ = GuardedList.empty();

        private ItemsCommand() {
        }

        public java.util.List<EntryProtos.EntryPayload> items() {
            return items_;
        }

        private ByteUtil.ProtoList<EntryProtos.EntryPayload> ensureItems() {
            if (!items_.isMutable()) {
                items_ = items_.mutableCopyWithCapacity(items_.isEmpty() ? 10 : items_.size() * 2);
            }
            return items_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            for (int i = 0; i < items_.size(); i++) {
                output.writeMessage(1, items_.get(i));
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            for (int i = 0; i < items_.size(); i++) {
                size += CodedOutput.computeMessageSize(1, items_.get(i));
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ItemsCommand();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    items_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ItemsCommand other = (ItemsCommand) arg1;
                    items_ = visitor.visitList(items_, other.items_);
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
                                    if (!items_.isMutable()) {
                                        items_ = items_.mutableCopyWithCapacity(items_.isEmpty() ? 10 : items_.size() * 2);
                                    }
                                    items_.add(input.readMessage(EntryProtos.EntryPayload.parser(), registry));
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
                        synchronized (ItemsCommand.class) {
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

        public static ItemsCommand parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ItemsCommand parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ItemsCommand getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ItemsCommand> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new ItemsCommand();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<ItemsCommand, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder addItems(EntryProtos.EntryPayload value) {
                copyOnWrite();
                instance.ensureItems().add(java.util.Objects.requireNonNull(value));
                return this;
            }
            
            public Builder addAllItems(Iterable<? extends EntryProtos.EntryPayload> values) {
                copyOnWrite();
                ByteUtil.ProtoList<EntryProtos.EntryPayload> list = instance.ensureItems();
                for (EntryProtos.EntryPayload value : values) {
                    list.add(java.util.Objects.requireNonNull(value));
                }
                return this;
            }
        }
    }

    /**
     * The entries to add and the entries to remove.
     */
    public static final class SyncCommand extends GeneratedMessage<SyncCommand, SyncCommand.Builder> {
        private static final SyncCommand DEFAULT_INSTANCE;
        private static volatile Parser<SyncCommand> PARSER;
        private ItemsCommand addCommand_;
        private ItemsCommand removeCommand_;

        private SyncCommand() {
        }

        /**
         * The default instance when the field is not set.
         */
        public ItemsCommand addCommand() {
            return addCommand_ == null ? ItemsCommand.getDefaultInstance() : addCommand_;
        }

        /**
         * The default instance when the field is not set.
         */
        public ItemsCommand removeCommand() {
            return removeCommand_ == null ? ItemsCommand.getDefaultInstance() : removeCommand_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (addCommand_ != null) {
                output.writeMessage(1, addCommand_);
            }
            if (removeCommand_ != null) {
                output.writeMessage(2, removeCommand_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (addCommand_ != null) {
                size += CodedOutput.computeMessageSize(1, addCommand_);
            }
            if (removeCommand_ != null) {
                size += CodedOutput.computeMessageSize(2, removeCommand_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SyncCommand();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    SyncCommand other = (SyncCommand) arg1;
                    addCommand_ = visitor.visitMessage(addCommand_, other.addCommand_);
                    removeCommand_ = visitor.visitMessage(removeCommand_, other.removeCommand_);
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
                                    ItemsCommand.Builder builder = addCommand_ != null ? addCommand_.toBuilder() : null;
                                    addCommand_ = input.readMessage(ItemsCommand.parser(), registry);
                                    // A field read twice is merged, as a later occurrence only adds to the earlier.
                                    if (builder != null) {
                                        addCommand_ = builder.mergeFrom(addCommand_).buildPartial();
                                    }
                                    break;
                                }
                                case 18: {
                                    ItemsCommand.Builder builder = removeCommand_ != null ? removeCommand_.toBuilder() : null;
                                    removeCommand_ = input.readMessage(ItemsCommand.parser(), registry);
                                    // A field read twice is merged, as a later occurrence only adds to the earlier.
                                    if (builder != null) {
                                        removeCommand_ = builder.mergeFrom(removeCommand_).buildPartial();
                                    }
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
                        synchronized (SyncCommand.class) {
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

        public static SyncCommand parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SyncCommand parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static SyncCommand getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SyncCommand> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new SyncCommand();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<SyncCommand, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setAddCommand(ItemsCommand value) {
                copyOnWrite();
                instance.addCommand_ = java.util.Objects.requireNonNull(value);
                return this;
            }
            
            public Builder setAddCommand(ItemsCommand.Builder builder) {
                return setAddCommand(builder.build());
            }

            public Builder setRemoveCommand(ItemsCommand value) {
                copyOnWrite();
                instance.removeCommand_ = java.util.Objects.requireNonNull(value);
                return this;
            }
            
            public Builder setRemoveCommand(ItemsCommand.Builder builder) {
                return setRemoveCommand(builder.build());
            }
        }
    }

    /**
     * A sync message.
     */
    public static final class SyncMessage extends GeneratedMessage<SyncMessage, SyncMessage.Builder> {
        private static final SyncMessage DEFAULT_INSTANCE;
        private static volatile Parser<SyncMessage> PARSER;
        private SyncCommand command_;

        private SyncMessage() {
        }

        /**
         * The default instance when the field is not set.
         */
        public SyncCommand command() {
            return command_ == null ? SyncCommand.getDefaultInstance() : command_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (command_ != null) {
                output.writeMessage(1, command_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (command_ != null) {
                size += CodedOutput.computeMessageSize(1, command_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new SyncMessage();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    SyncMessage other = (SyncMessage) arg1;
                    command_ = visitor.visitMessage(command_, other.command_);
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
                                    SyncCommand.Builder builder = command_ != null ? command_.toBuilder() : null;
                                    command_ = input.readMessage(SyncCommand.parser(), registry);
                                    // A field read twice is merged, as a later occurrence only adds to the earlier.
                                    if (builder != null) {
                                        command_ = builder.mergeFrom(command_).buildPartial();
                                    }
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
                        synchronized (SyncMessage.class) {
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

        public static SyncMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static SyncMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static SyncMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SyncMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new SyncMessage();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<SyncMessage, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setCommand(SyncCommand value) {
                copyOnWrite();
                instance.command_ = java.util.Objects.requireNonNull(value);
                return this;
            }
            
            public Builder setCommand(SyncCommand.Builder builder) {
                return setCommand(builder.build());
            }
        }
    }
}
