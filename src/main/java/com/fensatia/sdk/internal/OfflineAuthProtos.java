package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * The protobuf messages of offline auths. OfflineAuthPayload { string service_id = 1; } is the head
 * of a scanned offline auth code; an answered offline auth records its challenge with the selected
 * button. Field numbers other than service_id's are this SDK's.
 */
public final class OfflineAuthProtos {
    private OfflineAuthProtos() {
    }

    public static final class OfflineAuthPayload extends GeneratedMessage<OfflineAuthPayload, OfflineAuthPayload.Builder> {
        private static final OfflineAuthPayload DEFAULT_INSTANCE;
        private static volatile Parser<OfflineAuthPayload> PARSER;
        private String serviceId_ = "";

        private OfflineAuthPayload() {
        }

        public String getServiceId() {
            return serviceId_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (!serviceId_.isEmpty()) {
                output.writeString(1, serviceId_);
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
                size += CodedOutput.computeStringSize(1, serviceId_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new OfflineAuthPayload();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    OfflineAuthPayload other = (OfflineAuthPayload) arg1;
                    serviceId_ = visitor.visitString(!serviceId_.isEmpty(), serviceId_, !other.serviceId_.isEmpty(), other.serviceId_);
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
                                    serviceId_ = input.readString();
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
                        synchronized (OfflineAuthPayload.class) {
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

        public static OfflineAuthPayload parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OfflineAuthPayload parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static OfflineAuthPayload getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<OfflineAuthPayload> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new OfflineAuthPayload();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<OfflineAuthPayload, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setServiceId(String value) {
                copyOnWrite();
                instance.serviceId_ = java.util.Objects.requireNonNull(value);
                return this;
            }
        }
    }

    /**
     * The challenge of an offline auth.
     */
    public static final class Challenge extends GeneratedMessage<Challenge, Challenge.Builder> {
        private static final Challenge DEFAULT_INSTANCE;
        private static volatile Parser<Challenge> PARSER;
        private ByteString value_ = ByteString.EMPTY;

        private Challenge() {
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
                    return new Challenge();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Challenge other = (Challenge) arg1;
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
                        synchronized (Challenge.class) {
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

        public static Challenge parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Challenge parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Challenge getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Challenge> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new Challenge();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<Challenge, Builder> {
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
     * The selected button of an answered offline auth.
     */
    public static final class ButtonProto extends GeneratedMessage<ButtonProto, ButtonProto.Builder> {
        private static final ButtonProto DEFAULT_INSTANCE;
        private static volatile Parser<ButtonProto> PARSER;
        private PinRequirementProto requirement_;
        private String role_ = "";
        private String label_ = "";
        private String pin_ = "";

        private ButtonProto() {
        }

        /**
         * Whether the button needs the PIN.
         */
        public static final class PinRequirementProto extends GeneratedMessage<PinRequirementProto, PinRequirementProto.Builder> {
            private static final PinRequirementProto DEFAULT_INSTANCE;
            private static volatile Parser<PinRequirementProto> PARSER;
            private boolean pinRequired_;

            private PinRequirementProto() {
            }

            public boolean getPinRequired() {
                return pinRequired_;
            }

            @Override
            public void writeTo(CodedOutput output) throws IOException {
                if (pinRequired_) {
                    output.writeBool(1, pinRequired_);
                }
            }

            @Override
            public int getSerializedSize() {
                int size = memoizedSize;
                if (size != -1) {
                    return size;
                }
                size = 0;
                if (pinRequired_) {
                    size += CodedOutput.computeBoolSize(1, pinRequired_);
                }
                memoizedSize = size;
                return size;
            }

            @Override
            protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new PinRequirementProto();
                    case IS_INITIALIZED:
                        return DEFAULT_INSTANCE;
                    case MAKE_IMMUTABLE:
                        return null;
                    case NEW_BUILDER:
                        return new Builder();
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        PinRequirementProto other = (PinRequirementProto) arg1;
                        pinRequired_ = visitor.visitBoolean(pinRequired_, pinRequired_, other.pinRequired_, other.pinRequired_);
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
                                        pinRequired_ = input.readBool();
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
                            synchronized (PinRequirementProto.class) {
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

            public static PinRequirementProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static PinRequirementProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static PinRequirementProto getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<PinRequirementProto> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            static {
                DEFAULT_INSTANCE = new PinRequirementProto();
                DEFAULT_INSTANCE.makeImmutable();
            }

            public static final class Builder extends GeneratedMessage.Builder<PinRequirementProto, Builder> {
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }

                public Builder setPinRequired(boolean value) {
                    copyOnWrite();
                    instance.pinRequired_ = value;
                    return this;
                }
            }
        }

        /**
         * The default instance when the field is not set.
         */
        public PinRequirementProto getRequirement() {
            return requirement_ == null ? PinRequirementProto.getDefaultInstance() : requirement_;
        }

        public String getRole() {
            return role_;
        }

        public String getLabel() {
            return label_;
        }

        public String getPin() {
            return pin_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (requirement_ != null) {
                output.writeMessage(1, requirement_);
            }
            if (!role_.isEmpty()) {
                output.writeString(2, role_);
            }
            if (!label_.isEmpty()) {
                output.writeString(3, label_);
            }
            if (!pin_.isEmpty()) {
                output.writeString(4, pin_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (requirement_ != null) {
                size += CodedOutput.computeMessageSize(1, requirement_);
            }
            if (!role_.isEmpty()) {
                size += CodedOutput.computeStringSize(2, role_);
            }
            if (!label_.isEmpty()) {
                size += CodedOutput.computeStringSize(3, label_);
            }
            if (!pin_.isEmpty()) {
                size += CodedOutput.computeStringSize(4, pin_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new ButtonProto();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    ButtonProto other = (ButtonProto) arg1;
                    requirement_ = visitor.visitMessage(requirement_, other.requirement_);
                    role_ = visitor.visitString(!role_.isEmpty(), role_, !other.role_.isEmpty(), other.role_);
                    label_ = visitor.visitString(!label_.isEmpty(), label_, !other.label_.isEmpty(), other.label_);
                    pin_ = visitor.visitString(!pin_.isEmpty(), pin_, !other.pin_.isEmpty(), other.pin_);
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
                                    PinRequirementProto.Builder builder = requirement_ != null ? requirement_.toBuilder() : null;
                                    requirement_ = input.readMessage(PinRequirementProto.parser(), registry);
                                    // A field read twice is merged, as a later occurrence only adds to the earlier.
                                    if (builder != null) {
                                        requirement_ = builder.mergeFrom(requirement_).buildPartial();
                                    }
                                    break;
                                }
                                case 18: {
                                    role_ = input.readString();
                                    break;
                                }
                                case 26: {
                                    label_ = input.readString();
                                    break;
                                }
                                case 34: {
                                    pin_ = input.readString();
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
                        synchronized (ButtonProto.class) {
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

        public static ButtonProto parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ButtonProto parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ButtonProto getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ButtonProto> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new ButtonProto();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<ButtonProto, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setRequirement(PinRequirementProto value) {
                copyOnWrite();
                instance.requirement_ = java.util.Objects.requireNonNull(value);
                return this;
            }
            
            public Builder setRequirement(PinRequirementProto.Builder builder) {
                return setRequirement(builder.build());
            }

            public Builder setRole(String value) {
                copyOnWrite();
                instance.role_ = java.util.Objects.requireNonNull(value);
                return this;
            }

            public Builder setLabel(String value) {
                copyOnWrite();
                instance.label_ = java.util.Objects.requireNonNull(value);
                return this;
            }

            public Builder setPin(String value) {
                copyOnWrite();
                instance.pin_ = java.util.Objects.requireNonNull(value);
                return this;
            }
        }
    }

    /**
     * An answered offline auth: its challenge, with the selected button or only its label.
     */
    public static final class OfflineAuth extends GeneratedMessage<OfflineAuth, OfflineAuth.Builder> {
        private static final OfflineAuth DEFAULT_INSTANCE;
        private static volatile Parser<OfflineAuth> PARSER;
        private Challenge challenge_;
        private String label_ = "";
        private ButtonProto button_;

        private OfflineAuth() {
        }

        /**
         * The default instance when the field is not set.
         */
        public Challenge getChallenge() {
            return challenge_ == null ? Challenge.getDefaultInstance() : challenge_;
        }

        public String getLabel() {
            return label_;
        }

        /**
         * The default instance when the field is not set.
         */
        public ButtonProto getButton() {
            return button_ == null ? ButtonProto.getDefaultInstance() : button_;
        }

        @Override
        public void writeTo(CodedOutput output) throws IOException {
            if (challenge_ != null) {
                output.writeMessage(1, challenge_);
            }
            if (!label_.isEmpty()) {
                output.writeString(2, label_);
            }
            if (button_ != null) {
                output.writeMessage(3, button_);
            }
        }

        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (challenge_ != null) {
                size += CodedOutput.computeMessageSize(1, challenge_);
            }
            if (!label_.isEmpty()) {
                size += CodedOutput.computeStringSize(2, label_);
            }
            if (button_ != null) {
                size += CodedOutput.computeMessageSize(3, button_);
            }
            memoizedSize = size;
            return size;
        }

        @Override
        protected Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new OfflineAuth();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    OfflineAuth other = (OfflineAuth) arg1;
                    challenge_ = visitor.visitMessage(challenge_, other.challenge_);
                    label_ = visitor.visitString(!label_.isEmpty(), label_, !other.label_.isEmpty(), other.label_);
                    button_ = visitor.visitMessage(button_, other.button_);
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
                                    Challenge.Builder builder = challenge_ != null ? challenge_.toBuilder() : null;
                                    challenge_ = input.readMessage(Challenge.parser(), registry);
                                    // A field read twice is merged, as a later occurrence only adds to the earlier.
                                    if (builder != null) {
                                        challenge_ = builder.mergeFrom(challenge_).buildPartial();
                                    }
                                    break;
                                }
                                case 18: {
                                    label_ = input.readString();
                                    break;
                                }
                                case 26: {
                                    ButtonProto.Builder builder = button_ != null ? button_.toBuilder() : null;
                                    button_ = input.readMessage(ButtonProto.parser(), registry);
                                    // A field read twice is merged, as a later occurrence only adds to the earlier.
                                    if (builder != null) {
                                        button_ = builder.mergeFrom(button_).buildPartial();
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
                        synchronized (OfflineAuth.class) {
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

        public static OfflineAuth parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static OfflineAuth parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessage.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static OfflineAuth getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<OfflineAuth> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        static {
            DEFAULT_INSTANCE = new OfflineAuth();
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static final class Builder extends GeneratedMessage.Builder<OfflineAuth, Builder> {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            public Builder setChallenge(Challenge value) {
                copyOnWrite();
                instance.challenge_ = java.util.Objects.requireNonNull(value);
                return this;
            }
            
            public Builder setChallenge(Challenge.Builder builder) {
                return setChallenge(builder.build());
            }

            public Builder setLabel(String value) {
                copyOnWrite();
                instance.label_ = java.util.Objects.requireNonNull(value);
                return this;
            }

            public Builder setButton(ButtonProto value) {
                copyOnWrite();
                instance.button_ = java.util.Objects.requireNonNull(value);
                return this;
            }
            
            public Builder setButton(ButtonProto.Builder builder) {
                return setButton(builder.build());
            }
        }
    }
}
