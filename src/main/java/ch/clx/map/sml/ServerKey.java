/*
 * Defines two protocol-buffer message types on the protobuf-java runtime: a renewal request with
 * an authentication token, a challenge string and a public key as fields 1 to 3, and a response
 * with the token and challenge as fields 1 and 2. At class load the file descriptor is built from
 * a string obtained through NativeUtils.nativeLookup, and each message's descriptor and reflective
 * accessor table are taken from it by index. Callers create messages through the nested Builder
 * classes or through the static parse methods, all of which reach PARSER and the stream-reading
 * constructor. Every field is required: build() and isInitialized() reject a message whose
 * presence bit for any field is unset.
 */
package ch.clx.map.sml;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.nio.ByteBuffer;
import java.util.Objects;

import app.nativeloader.NativeUtils;

/**
 * Static-only holder for the file descriptor and the two message classes; the private constructor
 * below prevents instances.
 */
public final class ServerKey {

    private ServerKey() {
    }

    /**
     * Accepts the full ExtensionRegistry and forwards it to the lite overload by casting, so the
     * cast selects the ExtensionRegistryLite method instead of recursing into this one.
     */
    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    /**
     * Built once during static initialization from the serialized descriptor text returned by
     * NativeUtils.nativeLookup(1662), with no dependency files. It must stay declared before the
     * descriptor fields below, because Java runs static initializers in textual order and those
     * fields index into it.
     */
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{NativeUtils.nativeLookup(1662)}, new Descriptors.FileDescriptor[0]);

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Message types are looked up by position in the file descriptor: index 0 is used as the
     * request and index 1 as the response, so the message order inside the descriptor data must
     * match.
     */
    private static final Descriptors.Descriptor internal_static_jwt_ServerKeyRenewalRequest_descriptor = getDescriptor().getMessageTypes().get(0);

    /**
     * The camel-case names are matched to the hasX, getX and setX methods of the message and
     * builder when the table is bound, listed in field-number order 1, 2, 3.
     */
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_jwt_ServerKeyRenewalRequest_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_jwt_ServerKeyRenewalRequest_descriptor, new String[]{"AuthenticationToken", "ServerKeyChallenge", "ServerPublicKey"});

    private static final Descriptors.Descriptor internal_static_jwt_ServerKeyRenewalResponse_descriptor = getDescriptor().getMessageTypes().get(1);

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_jwt_ServerKeyRenewalResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_jwt_ServerKeyRenewalResponse_descriptor, new String[]{"AuthenticationToken", "ServerKeyChallenge"});

    /**
     * The body is empty, so both registerAllExtensions overloads leave the registry unchanged.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Read-only view shared by the message and its builder, so code can read fields from either
     * without building first.
     */
    public interface ServerKeyRenewalRequestOrBuilder extends MessageOrBuilder {

        boolean hasAuthenticationToken();

        ByteString getAuthenticationToken();

        boolean hasServerKeyChallenge();

        String getServerKeyChallenge();

        ByteString getServerKeyChallengeBytes();

        boolean hasServerPublicKey();

        ByteString getServerPublicKey();
    }

    /**
     * Immutable request message. Presence bits in bitField0_ record which fields were set or
     * parsed: 0x1 token, 0x2 challenge, 0x4 public key. Getters return the stored value whether or
     * not its bit is set, so the has-methods are the only way to tell an absent field from an
     * empty one.
     */
    public static final class ServerKeyRenewalRequest extends GeneratedMessageV3 implements ServerKeyRenewalRequestOrBuilder {

        private static final long serialVersionUID = 0L;

        private int bitField0_;

        public static final int AUTHENTICATIONTOKEN_FIELD_NUMBER = 1;

        private ByteString authenticationToken_;

        public static final int SERVERKEYCHALLENGE_FIELD_NUMBER = 2;

        /**
         * Holds either a String or a ByteString; the getters convert lazily between the two and
         * cache the result, and volatile makes the cached swap visible to other threads reading
         * the same message.
         */
        private volatile Object serverKeyChallenge_;

        public static final int SERVERPUBLICKEY_FIELD_NUMBER = 3;

        private ByteString serverPublicKey_;

        /**
         * Tri-state cache for isInitialized: -1 not yet computed, 0 a required field is missing, 1
         * complete. Caching is possible because the message does not change after construction.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Used by Builder.buildPartial, which then assigns the field values and presence bits
         * directly on the new instance.
         */
        private ServerKeyRenewalRequest(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Default state with every presence bit clear: empty byte strings for token and key, and
         * the challenge set to the value from NativeUtils.nativeLookup(1237). It backs
         * DEFAULT_INSTANCE and is the starting point of the parsing constructor through this().
         */
        private ServerKeyRenewalRequest() {
            authenticationToken_ = ByteString.EMPTY;
            serverKeyChallenge_ = NativeUtils.nativeLookup(1237);
            serverPublicKey_ = ByteString.EMPTY;
        }

        @Override
        @SuppressWarnings({"unused"})
        protected Object newInstance(UnusedPrivateParameter unused) {
            return new ServerKeyRenewalRequest();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Reads one message until end of input or an end-group tag. Each tag packs the field
         * number and wire type as (number << 3) | type; all three fields use length-delimited type
         * 2, giving 10, 18 and 26 for fields 1, 2 and 3. A field repeated in the input overwrites
         * the earlier value, so the last occurrence wins.
         */
        private ServerKeyRenewalRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            // A null registry fails here with NullPointerException before any input is read.
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                //noinspection ConstantConditions
                while (!done) {
                    // readTag returns 0 at end of input, which ends the loop through case 0.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            bitField0_ |= 0x00000001;
                            authenticationToken_ = input.readBytes();
                            break;
                        case 18:
                            // The challenge is kept as raw bytes with no UTF-8 check; decoding is
                            // deferred to getServerKeyChallenge.
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            serverKeyChallenge_ = bs;
                            break;
                        case 26:
                            bitField0_ |= 0x00000004;
                            serverPublicKey_ = input.readBytes();
                            break;
                        default:
                            // Unrecognized fields are collected into unknownFields so writeTo
                            // emits them again; parseUnknownField returns false on an end-group
                            // tag, which stops the loop.
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException ex) {
                // Attaches this partly filled message to the exception so Builder.mergeFrom can
                // still merge the fields read before the failure.
                throw ex.setUnfinishedMessage(this);
            } catch (java.io.IOException ex) {
                throw new InvalidProtocolBufferException(ex).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so an unfinished message carried by an
                // exception also has its unknown fields frozen.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_jwt_ServerKeyRenewalRequest_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            // Binds the accessor table to the message and builder classes on first use; later
            // calls reuse that binding.
            return internal_static_jwt_ServerKeyRenewalRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(ServerKeyRenewalRequest.class, ServerKeyRenewalRequest.Builder.class);
        }

        @Override
        public boolean hasAuthenticationToken() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public ByteString getAuthenticationToken() {
            return authenticationToken_;
        }

        @Override
        public boolean hasServerKeyChallenge() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * Returns the String form. When the field holds bytes, they are decoded as UTF-8 and the
         * String replaces them only if the bytes are valid; invalid input is decoded with
         * replacement characters on each call while the original bytes stay stored, so
         * reserializing keeps them unchanged.
         */
        @Override
        public String getServerKeyChallenge() {
            Object ref = serverKeyChallenge_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    serverKeyChallenge_ = s;
                }
                return s;
            }
        }

        /**
         * Reverse conversion: a stored String is encoded to UTF-8 once and the ByteString replaces
         * it in the field, so repeated calls return the same object.
         */
        @Override
        public ByteString getServerKeyChallengeBytes() {
            Object ref = serverKeyChallenge_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                serverKeyChallenge_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        @Override
        public boolean hasServerPublicKey() {
            return ((bitField0_ & 0x00000004) != 0);
        }

        @Override
        public ByteString getServerPublicKey() {
            return serverPublicKey_;
        }

        /**
         * Checks presence of all three required fields in field order and stores 0 at the first
         * missing one. Only presence counts, so an empty token or key still passes.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            if (!hasAuthenticationToken()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasServerKeyChallenge()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasServerPublicKey()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes only fields whose presence bit is set, in field-number order, followed by the
         * retained unknown fields; writeString accepts either the String or ByteString form of the
         * challenge.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException {
            if (((bitField0_ & 0x00000001) != 0)) {
                output.writeBytes(1, authenticationToken_);
            }
            if (((bitField0_ & 0x00000002) != 0)) {
                GeneratedMessageV3.writeString(output, 2, serverKeyChallenge_);
            }
            if (((bitField0_ & 0x00000004) != 0)) {
                output.writeBytes(3, serverPublicKey_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Computes and caches the encoded length in memoizedSize, where -1 means not yet computed.
         * Example: a present 3-byte token costs 1 tag byte + 1 length byte + 3 = 5 bytes, and an
         * absent field adds nothing.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) != 0)) {
                size += CodedOutputStream.computeBytesSize(1, authenticationToken_);
            }
            if (((bitField0_ & 0x00000002) != 0)) {
                size += GeneratedMessageV3.computeStringSize(2, serverKeyChallenge_);
            }
            if (((bitField0_ & 0x00000004) != 0)) {
                size += CodedOutputStream.computeBytesSize(3, serverPublicKey_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Two requests are equal when each field has the same presence and, where present, the
         * same value, and their unknown fields match. Challenges compare as decoded Strings, so
         * differing stored forms of the same text compare equal; any other type goes to the
         * base-class comparison.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ServerKeyRenewalRequest)) {
                return super.equals(obj);
            }
            ServerKeyRenewalRequest other = (ServerKeyRenewalRequest) obj;

            if (hasAuthenticationToken() != other.hasAuthenticationToken()) return false;
            if (hasAuthenticationToken()) {
                if (!getAuthenticationToken().equals(other.getAuthenticationToken())) return false;
            }
            if (hasServerKeyChallenge() != other.hasServerKeyChallenge()) return false;
            if (hasServerKeyChallenge()) {
                if (!getServerKeyChallenge().equals(other.getServerKeyChallenge())) return false;
            }
            if (hasServerPublicKey() != other.hasServerPublicKey()) return false;
            if (hasServerPublicKey()) {
                if (!getServerPublicKey().equals(other.getServerPublicKey())) return false;
            }
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        /**
         * Caches the hash in memoizedHashCode, where 0 means not computed, so a hash that works
         * out to 0 is recomputed on every call. Each present field mixes in its number with factor
         * 37 and its value with 53, matching the fields equals compares.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Seeds with 41, giving 19 * 41 = 779 plus the descriptor's hash before any field is
            // mixed in, so the message type itself affects the result.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            if (hasAuthenticationToken()) {
                hash = (37 * hash) + AUTHENTICATIONTOKEN_FIELD_NUMBER;
                hash = (53 * hash) + getAuthenticationToken().hashCode();
            }
            if (hasServerKeyChallenge()) {
                hash = (37 * hash) + SERVERKEYCHALLENGE_FIELD_NUMBER;
                hash = (53 * hash) + getServerKeyChallenge().hashCode();
            }
            if (hasServerPublicKey()) {
                hash = (37 * hash) + SERVERPUBLICKEY_FIELD_NUMBER;
                hash = (53 * hash) + getServerPublicKey().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * The ByteBuffer, ByteString and byte-array overloads all parse through PARSER and throw
         * InvalidProtocolBufferException when the input is malformed or a required field is
         * missing.
         */
        public static ServerKeyRenewalRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ServerKeyRenewalRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ServerKeyRenewalRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ServerKeyRenewalRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ServerKeyRenewalRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ServerKeyRenewalRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream overloads go through parseWithIOException, which lets an underlying I/O failure
         * surface as IOException instead of a protocol-buffer exception.
         */
        public static ServerKeyRenewalRequest parseFrom(java.io.InputStream input) throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ServerKeyRenewalRequest parseFrom(java.io.InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes as the message, so several
         * messages can follow each other on one stream; returns null if the stream is already at
         * its end.
         */
        public static ServerKeyRenewalRequest parseDelimitedFrom(java.io.InputStream input) throws java.io.IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ServerKeyRenewalRequest parseDelimitedFrom(java.io.InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ServerKeyRenewalRequest parseFrom(CodedInputStream input) throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ServerKeyRenewalRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public ServerKeyRenewalRequest.Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * DEFAULT_INSTANCE.toBuilder() returns an empty Builder directly, since the default
         * instance has nothing to merge.
         */
        public static ServerKeyRenewalRequest.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's present fields and unknown fields into a fresh builder; absent
         * fields keep the builder's starting values.
         */
        public static ServerKeyRenewalRequest.Builder newBuilder(ServerKeyRenewalRequest prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public ServerKeyRenewalRequest.Builder toBuilder() {
            // The identity check skips merging for the default instance; any other message is
            // copied into the new builder through mergeFrom.
            return this == DEFAULT_INSTANCE ? new ServerKeyRenewalRequest.Builder() : new ServerKeyRenewalRequest.Builder().mergeFrom(this);
        }

        @Override
        protected ServerKeyRenewalRequest.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            // Creates a builder tied to a parent builder, so onChanged calls from this builder are
            // reported to that parent.
            return new ServerKeyRenewalRequest.Builder(parent);
        }

        /**
         * Mutable counterpart of the request. It keeps its own presence bits and values, and
         * buildPartial copies them into a new message, so later edits to the builder do not reach
         * messages already built.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<ServerKeyRenewalRequest.Builder> implements ServerKeyRenewalRequestOrBuilder {

            private int bitField0_;

            private ByteString authenticationToken_ = ByteString.EMPTY;

            /**
             * Holds a String or a ByteString, converted lazily by the builder's getters in the
             * same way as the message field.
             */
            private Object serverKeyChallenge_;

            private ByteString serverPublicKey_ = ByteString.EMPTY;

            public static final Descriptors.Descriptor getDescriptor() {
                return internal_static_jwt_ServerKeyRenewalRequest_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return internal_static_jwt_ServerKeyRenewalRequest_fieldAccessorTable.ensureFieldAccessorsInitialized(ServerKeyRenewalRequest.class, ServerKeyRenewalRequest.Builder.class);
            }

            // Construct using ServerKey.ServerKeyRenewalRequest.newBuilder()
            private Builder() {
                // Starts the challenge at the value from NativeUtils.nativeLookup(914) with its
                // presence bit clear, so build() still fails until a challenge is set explicitly.
                serverKeyChallenge_ = NativeUtils.nativeLookup(914);
                maybeForceBuilderInitialization();
            }

            /**
             * Parent-linked variant; it starts the challenge at the empty string and the public
             * key at ByteString.EMPTY, with every presence bit clear.
             */
            private Builder(BuilderParent parent) {
                super(parent);
                serverKeyChallenge_ = "";
                serverPublicKey_ = ByteString.EMPTY;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ServerKeyRenewalRequest.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public ServerKeyRenewalRequest.Builder clear() {
                super.clear();
                authenticationToken_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000001);
                serverKeyChallenge_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                serverPublicKey_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return internal_static_jwt_ServerKeyRenewalRequest_descriptor;
            }

            @Override
            public ServerKeyRenewalRequest getDefaultInstanceForType() {
                return ServerKeyRenewalRequest.getDefaultInstance();
            }

            @Override
            public ServerKeyRenewalRequest build() {
                ServerKeyRenewalRequest result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ServerKeyRenewalRequest buildPartial() {
                ServerKeyRenewalRequest result = new ServerKeyRenewalRequest(this);
                // Example: with only token and key set, from_bitField0_ is 0x5, so to_bitField0_
                // becomes 0x1 | 0x4 = 0x5 and hasServerKeyChallenge() on the result is false even
                // though a challenge value is copied.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) != 0)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.authenticationToken_ = authenticationToken_;
                if (((from_bitField0_ & 0x00000002) != 0)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.serverKeyChallenge_ = serverKeyChallenge_;
                if (((from_bitField0_ & 0x00000004) != 0)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.serverPublicKey_ = serverPublicKey_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @SuppressWarnings({"unchecked"})
            @Override
            public ServerKeyRenewalRequest.Builder clone() {
                return super.clone();
            }

            @Override
            public ServerKeyRenewalRequest.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public ServerKeyRenewalRequest.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public ServerKeyRenewalRequest.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public ServerKeyRenewalRequest.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public ServerKeyRenewalRequest.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public ServerKeyRenewalRequest.Builder mergeFrom(Message other) {
                if (other instanceof ServerKeyRenewalRequest) {
                    return mergeFrom((ServerKeyRenewalRequest) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Present fields of other overwrite this builder's values and absent ones leave them
             * untouched, then unknown fields are merged. Merging the default instance, detected by
             * identity, changes nothing.
             */
            public ServerKeyRenewalRequest.Builder mergeFrom(ServerKeyRenewalRequest other) {
                if (other == ServerKeyRenewalRequest.getDefaultInstance()) return this;
                if (other.hasAuthenticationToken()) {
                    setAuthenticationToken(other.getAuthenticationToken());
                }
                if (other.hasServerKeyChallenge()) {
                    // The raw String-or-ByteString object is copied as is, so no UTF-8 conversion
                    // is forced by the merge.
                    bitField0_ |= 0x00000002;
                    serverKeyChallenge_ = other.serverKeyChallenge_;
                    onChanged();
                }
                if (other.hasServerPublicKey()) {
                    setServerPublicKey(other.getServerPublicKey());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasAuthenticationToken()) {
                    return false;
                }
                if (!hasServerKeyChallenge()) {
                    return false;
                }
                if (!hasServerPublicKey()) {
                    return false;
                }
                return true;
            }

            @Override
            public ServerKeyRenewalRequest.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
                ServerKeyRenewalRequest parsedMessage = null;
                try {
                    parsedMessage = ServerKeyRenewalRequest.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ServerKeyRenewalRequest) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public boolean hasAuthenticationToken() {
                return ((bitField0_ & 0x00000001) != 0);
            }

            @Override
            public ByteString getAuthenticationToken() {
                return authenticationToken_;
            }

            /**
             * Null is rejected with NullPointerException; an empty ByteString is accepted and
             * still counts as present.
             */
            public ServerKeyRenewalRequest.Builder setAuthenticationToken(ByteString value) {
                Objects.requireNonNull(value);
                bitField0_ |= 0x00000001;
                authenticationToken_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears presence and restores the default instance's token, which is
             * ByteString.EMPTY.
             */
            public ServerKeyRenewalRequest.Builder clearAuthenticationToken() {
                bitField0_ = (bitField0_ & ~0x00000001);
                authenticationToken_ = ServerKeyRenewalRequest.getDefaultInstance().getAuthenticationToken();
                onChanged();
                return this;
            }

            @Override
            public boolean hasServerKeyChallenge() {
                return ((bitField0_ & 0x00000002) != 0);
            }

            @Override
            public String getServerKeyChallenge() {
                Object ref = serverKeyChallenge_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        serverKeyChallenge_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getServerKeyChallengeBytes() {
                Object ref = serverKeyChallenge_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    serverKeyChallenge_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Stores the String directly; its UTF-8 bytes are produced only when requested or when
             * the message is written.
             */
            public ServerKeyRenewalRequest.Builder setServerKeyChallenge(String value) {
                Objects.requireNonNull(value);
                bitField0_ |= 0x00000002;
                serverKeyChallenge_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears presence and restores the default instance's challenge, the value obtained
             * from NativeUtils.nativeLookup(1237), read back through its String getter.
             */
            public ServerKeyRenewalRequest.Builder clearServerKeyChallenge() {
                bitField0_ = (bitField0_ & ~0x00000002);
                serverKeyChallenge_ = ServerKeyRenewalRequest.getDefaultInstance().getServerKeyChallenge();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes with no UTF-8 check; invalid sequences are kept as given and
             * replaced only in the String returned by getServerKeyChallenge.
             */
            public ServerKeyRenewalRequest.Builder setServerKeyChallengeBytes(ByteString value) {
                Objects.requireNonNull(value);
                bitField0_ |= 0x00000002;
                serverKeyChallenge_ = value;
                onChanged();
                return this;
            }

            @Override
            public boolean hasServerPublicKey() {
                return ((bitField0_ & 0x00000004) != 0);
            }

            @Override
            public ByteString getServerPublicKey() {
                return serverPublicKey_;
            }

            /**
             * Null is rejected with NullPointerException; the value is stored as given and marked
             * present.
             */
            public ServerKeyRenewalRequest.Builder setServerPublicKey(ByteString value) {
                Objects.requireNonNull(value);
                bitField0_ |= 0x00000004;
                serverPublicKey_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears presence and restores the default instance's key, which is ByteString.EMPTY.
             */
            public ServerKeyRenewalRequest.Builder clearServerPublicKey() {
                bitField0_ = (bitField0_ & ~0x00000004);
                serverPublicKey_ = ServerKeyRenewalRequest.getDefaultInstance().getServerPublicKey();
                onChanged();
                return this;
            }

            @Override
            public final ServerKeyRenewalRequest.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final ServerKeyRenewalRequest.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

        /**
         * Shared default with every presence bit clear, returned by getDefaultInstance and
         * compared by identity in toBuilder and mergeFrom.
         */
        private static final ServerKeyRenewalRequest DEFAULT_INSTANCE = new ServerKeyRenewalRequest();

        public static ServerKeyRenewalRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Deprecated
        public static final Parser<ServerKeyRenewalRequest> PARSER = new AbstractParser<ServerKeyRenewalRequest>() {
            @Override
            public ServerKeyRenewalRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ServerKeyRenewalRequest(input, extensionRegistry);
            }
        };

        /**
         * Returns the same PARSER instance as getParserForType.
         */
        public static Parser<ServerKeyRenewalRequest> parser() {
            return PARSER;
        }

        @Override
        public Parser<ServerKeyRenewalRequest> getParserForType() {
            return PARSER;
        }

        @Override
        public ServerKeyRenewalRequest getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Read-only view shared by the response message and its builder.
     */
    public interface ServerKeyRenewalResponseOrBuilder extends MessageOrBuilder {

        boolean hasAuthenticationToken();

        ByteString getAuthenticationToken();

        boolean hasServerKeyChallenge();

        String getServerKeyChallenge();

        ByteString getServerKeyChallengeBytes();
    }

    /**
     * Response message with two required fields, the token under presence bit 0x1 and the
     * challenge under 0x2, using the same presence bits, lazy string conversion and cached size,
     * hash and initialization results as the request.
     */
    public static final class ServerKeyRenewalResponse extends GeneratedMessageV3 implements ServerKeyRenewalResponseOrBuilder {

        private static final long serialVersionUID = 0L;

        private int bitField0_;

        public static final int AUTHENTICATIONTOKEN_FIELD_NUMBER = 1;

        private ByteString authenticationToken_;

        public static final int SERVERKEYCHALLENGE_FIELD_NUMBER = 2;

        private volatile Object serverKeyChallenge_;

        private byte memoizedIsInitialized = -1;

        private ServerKeyRenewalResponse(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Default state: an empty token and the challenge from NativeUtils.nativeLookup(877), with
         * both presence bits clear.
         */
        private ServerKeyRenewalResponse() {
            authenticationToken_ = ByteString.EMPTY;
            serverKeyChallenge_ = NativeUtils.nativeLookup(877);
        }

        @Override
        @SuppressWarnings({"unused"})
        protected Object newInstance(UnusedPrivateParameter unused) {
            return new ServerKeyRenewalResponse();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Recognizes only tags 10 and 18 for fields 1 and 2. A tag of 26 falls to the default
         * branch and is kept among unknown fields, so a request's public key survives being parsed
         * and rewritten as this type.
         */
        private ServerKeyRenewalResponse(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                //noinspection ConstantConditions
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            bitField0_ |= 0x00000001;
                            authenticationToken_ = input.readBytes();
                            break;
                        case 18:
                            // The challenge is stored as unchecked bytes; the getters decode it on
                            // first use.
                            ByteString bs = input.readBytes();
                            bitField0_ |= 0x00000002;
                            serverKeyChallenge_ = bs;
                            break;
                        default:
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException ex) {
                // Attaches the partly read response so a builder merge can keep the fields read
                // before the failure.
                throw ex.setUnfinishedMessage(this);
            } catch (java.io.IOException ex) {
                throw new InvalidProtocolBufferException(ex).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so an unfinished response also has its
                // unknown fields frozen.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return internal_static_jwt_ServerKeyRenewalResponse_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_jwt_ServerKeyRenewalResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ServerKeyRenewalResponse.class, ServerKeyRenewalResponse.Builder.class);
        }

        @Override
        public boolean hasAuthenticationToken() {
            return ((bitField0_ & 0x00000001) != 0);
        }

        @Override
        public ByteString getAuthenticationToken() {
            return authenticationToken_;
        }

        @Override
        public boolean hasServerKeyChallenge() {
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * Returns the String form, caching the decoded text only when the stored bytes are valid
         * UTF-8 so invalid bytes are written back unchanged.
         */
        @Override
        public String getServerKeyChallenge() {
            Object ref = serverKeyChallenge_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    serverKeyChallenge_ = s;
                }
                return s;
            }
        }

        /**
         * Encodes a stored String to UTF-8 once and keeps the ByteString in the field for later
         * calls.
         */
        @Override
        public ByteString getServerKeyChallengeBytes() {
            Object ref = serverKeyChallenge_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                serverKeyChallenge_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Requires token and challenge to be present; the first miss stores 0 and a complete
         * message stores 1, so later calls skip the checks.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            if (!hasAuthenticationToken()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasServerKeyChallenge()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Emits the token and challenge only when their bits are set, then any retained unknown
         * fields such as a field 3 read from a request.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws java.io.IOException {
            if (((bitField0_ & 0x00000001) != 0)) {
                output.writeBytes(1, authenticationToken_);
            }
            if (((bitField0_ & 0x00000002) != 0)) {
                GeneratedMessageV3.writeString(output, 2, serverKeyChallenge_);
            }
            unknownFields.writeTo(output);
        }

        /**
         * Cached in memoizedSize after the first call. Example: a 4-character ASCII challenge adds
         * 1 tag byte + 1 length byte + 4 = 6 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) != 0)) {
                size += CodedOutputStream.computeBytesSize(1, authenticationToken_);
            }
            if (((bitField0_ & 0x00000002) != 0)) {
                size += GeneratedMessageV3.computeStringSize(2, serverKeyChallenge_);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Compares presence and value of both fields, the challenge as decoded text, plus unknown
         * fields; other types fall back to the base comparison.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ServerKeyRenewalResponse)) {
                return super.equals(obj);
            }
            ServerKeyRenewalResponse other = (ServerKeyRenewalResponse) obj;

            if (hasAuthenticationToken() != other.hasAuthenticationToken()) return false;
            if (hasAuthenticationToken()) {
                if (!getAuthenticationToken().equals(other.getAuthenticationToken())) return false;
            }
            if (hasServerKeyChallenge() != other.hasServerKeyChallenge()) return false;
            if (hasServerKeyChallenge()) {
                if (!getServerKeyChallenge().equals(other.getServerKeyChallenge())) return false;
            }
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        /**
         * Seeds with 41 and the descriptor hash, mixes each present field's number and value, then
         * the unknown fields; a result of 0 is not remembered and is recomputed each call.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            if (hasAuthenticationToken()) {
                hash = (37 * hash) + AUTHENTICATIONTOKEN_FIELD_NUMBER;
                hash = (53 * hash) + getAuthenticationToken().hashCode();
            }
            if (hasServerKeyChallenge()) {
                hash = (37 * hash) + SERVERKEYCHALLENGE_FIELD_NUMBER;
                hash = (53 * hash) + getServerKeyChallenge().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Byte-based overloads parse through PARSER and raise InvalidProtocolBufferException for
         * malformed input or a missing token or challenge.
         */
        public static ServerKeyRenewalResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ServerKeyRenewalResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ServerKeyRenewalResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ServerKeyRenewalResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ServerKeyRenewalResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ServerKeyRenewalResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ServerKeyRenewalResponse parseFrom(java.io.InputStream input) throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ServerKeyRenewalResponse parseFrom(java.io.InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix before the message bytes, returning null when the stream is
         * already at its end.
         */
        public static ServerKeyRenewalResponse parseDelimitedFrom(java.io.InputStream input) throws java.io.IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ServerKeyRenewalResponse parseDelimitedFrom(java.io.InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ServerKeyRenewalResponse parseFrom(CodedInputStream input) throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ServerKeyRenewalResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public ServerKeyRenewalResponse.Builder newBuilderForType() {
            return newBuilder();
        }

        public static ServerKeyRenewalResponse.Builder newBuilder() {
            // For the default instance, toBuilder returns an empty Builder without merging
            // anything.
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ServerKeyRenewalResponse.Builder newBuilder(ServerKeyRenewalResponse prototype) {
            // Starts from an empty builder and copies the prototype's present fields and unknown
            // fields.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public ServerKeyRenewalResponse.Builder toBuilder() {
            // Copies this response into a new builder unless it is the default instance, which has
            // nothing to copy.
            return this == DEFAULT_INSTANCE ? new ServerKeyRenewalResponse.Builder() : new ServerKeyRenewalResponse.Builder().mergeFrom(this);
        }

        @Override
        protected ServerKeyRenewalResponse.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new ServerKeyRenewalResponse.Builder(parent);
        }

        /**
         * Mutable counterpart of the response; buildPartial copies its values and set presence
         * bits into a new message.
         */
        public static final class Builder extends GeneratedMessageV3.Builder<ServerKeyRenewalResponse.Builder> implements ServerKeyRenewalResponseOrBuilder {

            private int bitField0_;

            private ByteString authenticationToken_ = ByteString.EMPTY;

            private Object serverKeyChallenge_;

            public static final Descriptors.Descriptor getDescriptor() {
                return internal_static_jwt_ServerKeyRenewalResponse_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return internal_static_jwt_ServerKeyRenewalResponse_fieldAccessorTable.ensureFieldAccessorsInitialized(ServerKeyRenewalResponse.class, ServerKeyRenewalResponse.Builder.class);
            }

            // Construct using ServerKey.ServerKeyRenewalResponse.newBuilder()
            private Builder() {
                // Starts the challenge at the value from NativeUtils.nativeLookup(179) with its
                // presence bit clear, so build() fails until a challenge is set explicitly.
                serverKeyChallenge_ = NativeUtils.nativeLookup(179);
                maybeForceBuilderInitialization();
            }

            /**
             * Parent-linked variant, starting the challenge at the empty string with both presence
             * bits clear.
             */
            private Builder(BuilderParent parent) {
                super(parent);
                serverKeyChallenge_ = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (ServerKeyRenewalResponse.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public ServerKeyRenewalResponse.Builder clear() {
                super.clear();
                authenticationToken_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000001);
                serverKeyChallenge_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return internal_static_jwt_ServerKeyRenewalResponse_descriptor;
            }

            @Override
            public ServerKeyRenewalResponse getDefaultInstanceForType() {
                return ServerKeyRenewalResponse.getDefaultInstance();
            }

            @Override
            public ServerKeyRenewalResponse build() {
                ServerKeyRenewalResponse result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public ServerKeyRenewalResponse buildPartial() {
                ServerKeyRenewalResponse result = new ServerKeyRenewalResponse(this);
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) != 0)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.authenticationToken_ = authenticationToken_;
                if (((from_bitField0_ & 0x00000002) != 0)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.serverKeyChallenge_ = serverKeyChallenge_;
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @SuppressWarnings({"unchecked"})
            @Override
            public ServerKeyRenewalResponse.Builder clone() {
                return super.clone();
            }

            @Override
            public ServerKeyRenewalResponse.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public ServerKeyRenewalResponse.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public ServerKeyRenewalResponse.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public ServerKeyRenewalResponse.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public ServerKeyRenewalResponse.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public ServerKeyRenewalResponse.Builder mergeFrom(Message other) {
                if (other instanceof ServerKeyRenewalResponse) {
                    return mergeFrom((ServerKeyRenewalResponse) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public ServerKeyRenewalResponse.Builder mergeFrom(ServerKeyRenewalResponse other) {
                // Merging the default instance, detected by identity, is a no-op; otherwise
                // present fields overwrite, absent ones are kept, and unknown fields are merged.
                if (other == ServerKeyRenewalResponse.getDefaultInstance()) return this;
                if (other.hasAuthenticationToken()) {
                    setAuthenticationToken(other.getAuthenticationToken());
                }
                if (other.hasServerKeyChallenge()) {
                    // Copies the raw String-or-ByteString object so no conversion happens during
                    // the merge.
                    bitField0_ |= 0x00000002;
                    serverKeyChallenge_ = other.serverKeyChallenge_;
                    onChanged();
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasAuthenticationToken()) {
                    return false;
                }
                if (!hasServerKeyChallenge()) {
                    return false;
                }
                return true;
            }

            @Override
            public ServerKeyRenewalResponse.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
                ServerKeyRenewalResponse parsedMessage = null;
                try {
                    parsedMessage = ServerKeyRenewalResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (ServerKeyRenewalResponse) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public boolean hasAuthenticationToken() {
                return ((bitField0_ & 0x00000001) != 0);
            }

            @Override
            public ByteString getAuthenticationToken() {
                return authenticationToken_;
            }

            /**
             * Null is rejected with NullPointerException; an empty token is accepted and counts as
             * present.
             */
            public ServerKeyRenewalResponse.Builder setAuthenticationToken(ByteString value) {
                Objects.requireNonNull(value);
                bitField0_ |= 0x00000001;
                authenticationToken_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears presence and restores the default instance's token, ByteString.EMPTY.
             */
            public ServerKeyRenewalResponse.Builder clearAuthenticationToken() {
                bitField0_ = (bitField0_ & ~0x00000001);
                authenticationToken_ = ServerKeyRenewalResponse.getDefaultInstance().getAuthenticationToken();
                onChanged();
                return this;
            }

            @Override
            public boolean hasServerKeyChallenge() {
                return ((bitField0_ & 0x00000002) != 0);
            }

            @Override
            public String getServerKeyChallenge() {
                Object ref = serverKeyChallenge_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (bs.isValidUtf8()) {
                        serverKeyChallenge_ = s;
                    }
                    return s;
                } else {
                    return (String) ref;
                }
            }

            @Override
            public ByteString getServerKeyChallengeBytes() {
                Object ref = serverKeyChallenge_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    serverKeyChallenge_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Stores the String as given; it is encoded to bytes only when requested or written.
             */
            public ServerKeyRenewalResponse.Builder setServerKeyChallenge(String value) {
                Objects.requireNonNull(value);
                bitField0_ |= 0x00000002;
                serverKeyChallenge_ = value;
                onChanged();
                return this;
            }

            /**
             * Clears presence and restores the default instance's challenge, the value obtained
             * from NativeUtils.nativeLookup(877).
             */
            public ServerKeyRenewalResponse.Builder clearServerKeyChallenge() {
                bitField0_ = (bitField0_ & ~0x00000002);
                serverKeyChallenge_ = ServerKeyRenewalResponse.getDefaultInstance().getServerKeyChallenge();
                onChanged();
                return this;
            }

            /**
             * Stores the bytes with no UTF-8 check and marks the challenge present.
             */
            public ServerKeyRenewalResponse.Builder setServerKeyChallengeBytes(ByteString value) {
                Objects.requireNonNull(value);
                bitField0_ |= 0x00000002;
                serverKeyChallenge_ = value;
                onChanged();
                return this;
            }

            @Override
            public final ServerKeyRenewalResponse.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final ServerKeyRenewalResponse.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }

        /**
         * Shared default with both presence bits clear, returned by getDefaultInstance and
         * compared by identity in toBuilder and mergeFrom.
         */
        private static final ServerKeyRenewalResponse DEFAULT_INSTANCE = new ServerKeyRenewalResponse();

        public static ServerKeyRenewalResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        @Deprecated
        public static final Parser<ServerKeyRenewalResponse> PARSER = new AbstractParser<ServerKeyRenewalResponse>() {
            @Override
            public ServerKeyRenewalResponse parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ServerKeyRenewalResponse(input, extensionRegistry);
            }
        };

        /**
         * Returns the same PARSER instance as getParserForType.
         */
        public static Parser<ServerKeyRenewalResponse> parser() {
            return PARSER;
        }

        @Override
        public Parser<ServerKeyRenewalResponse> getParserForType() {
            return PARSER;
        }

        @Override
        public ServerKeyRenewalResponse getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

}
