/*
 * Defines a protobuf-style message tree for a request. Request holds a byte payload, a timeout, a
 * sequence number, a token, two repeated Item lists and an optional Header; each Item holds a name
 * and repeated Detail key/value pairs. Each message class writes itself through writeTo, sizes
 * itself through getSerializedSize with a cached result, and reads itself back through the
 * MERGE_FROM_STREAM case of dynamicMethod, which maps wire tags to field numbers. The other
 * dynamicMethod cases supply new instances, builders, field-by-field merging through a Visitor,
 * and a lazily created shared parser. Each message class keeps an immutable DEFAULT_INSTANCE built
 * in its static initialiser; builders start from it and parseFrom uses it as the decoding
 * prototype.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.List;

import app.nativeloader.u;

/**
 * Holds no state of its own; it only groups the nested message classes under one outer name.
 */
public final class Envelope {
    /**
     * Top-level message. The tag checks in MERGE_FROM_STREAM map wire fields 1 to 7 onto payload,
     * timeoutMs, sequence, token, items, otherItems and header, in that order.
     */
    public static final class Request extends GeneratedMessage<Request, Request.Builder> implements SerializableMessage {
        private static int buttonCounter;
        /**
         * Shared empty Request created and frozen in the static block. It seeds new builders, is
         * the prototype for parseFrom, and is what GET_DEFAULT_INSTANCE and the end of
         * dynamicMethod return.
         */
        private static final Request DEFAULT_INSTANCE;
        /**
         * Created on first demand under the class lock in GET_PARSER. The field is volatile so a
         * thread that reads a non-null value also sees a fully constructed parser.
         */
        private static volatile Parser<Request> PARSER = null;
        private static int serviceCounter;
        /**
         * Presence bits. The only code here that touches them is VISIT, which ORs in the other
         * message's bits when the visitor is PresenceVisitor.HAS_BITS.
         */
        private int bitField0;
        /**
         * Repeated field 5. Starts as the shared empty list and is replaced by a mutable copy the
         * first time parsing must append to it.
         */
        private ByteUtil.ProtoList<Item> items = GuardedList.empty();
        /**
         * Optional field 7. Null means absent: serialisation skips it, and getHeader substitutes
         * the default Header.
         */
        private Header header;
        /**
         * Field 3, read as an unsigned 64-bit varint. Zero doubles as "not set" and is left out of
         * the encoded output.
         */
        private long sequence;
        /**
         * Repeated list of Item read from tag 50 (field 6). It follows the same copy-before-append
         * rule as items.
         */
        private ByteUtil.ProtoList<Item> otherItems = GuardedList.empty();
        /**
         * Field 1. The empty ByteString is both the starting value and the not-set marker, so an
         * empty payload is not written.
         */
        private ByteString payload = ByteString.EMPTY;
        /**
         * Field 2. As with sequence, a value of 0 is omitted from the output.
         */
        private long timeoutMs;
        /**
         * Field 4. writeTo and getSerializedSize include it only when it is non-empty.
         */
        private String token = u.a(1375);

        /**
         * Gives the nested Builder package-level access to DEFAULT_INSTANCE. The Builder's private
         * constructor hands that instance to the base builder as its starting message.
         */
        static Request builderDefaultInstance() {
            int service = serviceCounter;
            int i = service + 17;
            buttonCounter = i % 128;
            int i1 = i % 2;
            Request defaultInstance = DEFAULT_INSTANCE;
            int i2 = service + 31;
            buttonCounter = i2 % 128;
            if (i2 % 2 != 0) {
                int i3 = 24 / 0;
            }
            return defaultInstance;
        }

        /**
         * Returns the stored ByteString field itself. It is ByteString.EMPTY when field 1 was
         * never set or read.
         */
        public final ByteString getPayload() {
            int buttons = buttonCounter;
            int i = buttons + 121;
            serviceCounter = i % 128;
            int i1 = i % 2;
            ByteString byteString = this.payload;
            int i2 = buttons + 125;
            serviceCounter = i2 % 128;
            if (i2 % 2 != 0) {
                return byteString;
            }
            int i3 = 77 / 0;
            return byteString;
        }

        /**
         * Reads field 2. A result of 0 cannot be told apart from a timeout that was absent on the
         * wire, because zero is never encoded.
         */
        public final long getTimeoutMs() {
            int buttons = buttonCounter;
            int i = buttons + 91;
            serviceCounter = i % 128;
            long j = this.timeoutMs;
            if (i % 2 == 0) {
                int firstLength = ((java.lang.Object[]) null).length;
            }
            buttons += 31;
            serviceCounter = buttons % 128;
            if (buttons % 2 != 0) {
                return j;
            }
            int secondLength = ((java.lang.Object[]) null).length;
            return j;
        }

        /**
         * Reads field 3. As with the timeout, 0 means either "set to zero" or "never present".
         */
        public final long getSequence() {
            int i = buttonCounter + 73;
            serviceCounter = i % 128;
            long j = this.sequence;
            if (i % 2 == 0) {
                int length = ((java.lang.Object[]) null).length;
            }
            return j;
        }

        /**
         * Returns the list object the message holds, not a copy. Once MAKE_IMMUTABLE has run, that
         * list is frozen, so callers must not add to it.
         */
        public final List<Item> getItemsList() {
            int i = serviceCounter + 17;
            buttonCounter = i % 128;
            ByteUtil.ProtoList<Item> protobufList = this.items;
            if (i % 2 != 0) {
                int length = ((java.lang.Object[]) null).length;
            }
            return protobufList;
        }

        /**
         * Returns the field-6 list object itself, under the same ownership rule as getItemsList.
         */
        public final List<Item> getOtherItemsList() {
            int i = buttonCounter + 25;
            int i1 = i % 128;
            serviceCounter = i1;
            ByteUtil.ProtoList<Item> protobufList = this.otherItems;
            if (i % 2 == 0) {
                int length = ((java.lang.Object[]) null).length;
            }
            i1 += 107;
            buttonCounter = i1 % 128;
            int i2 = i1 % 2;
            return protobufList;
        }

        /**
         * Never hands the caller a null from an unset field. When header is null it returns the
         * shared default Header instead, so this getter cannot reveal whether field 7 was present.
         */
        public final Header getHeader() {
            Header header2 = this.header;
            if (header2 == null) {
                int i = buttonCounter + 53;
                serviceCounter = i % 128;
                if (i % 2 == 0) {
                    Header defaultHeader = Header.getDefaultInstance();
                    int length = ((java.lang.Object[]) null).length;
                    return defaultHeader;
                }
                return Header.getDefaultInstance();
            }
            int i = serviceCounter + 23;
            buttonCounter = i % 128;
            if (i % 2 != 0) {
                int length = ((java.lang.Object[]) null).length;
            }
            return header2;
        }

        /**
         * Private, so instances come only from the static default, NEW_MUTABLE_INSTANCE or
         * parsing.
         */
        private Request() {
        }

        /**
         * Writes scalars in field order 1 to 4, then every element of the two lists, and field 7
         * last. Any scalar holding its default, empty or 0, is skipped. Example: a Request whose
         * only non-default field is sequence = 5 encodes as tag 24 (3 << 3 | 0) followed by the
         * varint 5.
         */
        @Override
        public final void writeTo(CodedOutput codedOutput) throws IOException {
            int i = 0;
            // An empty payload is skipped entirely, not written as a zero-length field.
            if (!this.payload.isEmpty()) {
                int i2 = serviceCounter + 53;
                buttonCounter = i2 % 128;
                codedOutput.writeBytes(1, this.payload);
            }
            // Skipped when 0, so a zero timeout reads back as 0 only through the field's default.
            long j = this.timeoutMs;
            if (j != 0L) {
                codedOutput.writeUInt64(2, j);
                int i2 = buttonCounter + 23;
                serviceCounter = i2 % 128;
                int i3 = i2 % 2;
            }
            long j2 = this.sequence;
            if (j2 != 0L) {
                int i2 = buttonCounter + 43;
                serviceCounter = i2 % 128;
                int i3 = i2 % 2;
                codedOutput.writeUInt64(3, j2);
            }
            // The token is written as field 4 only when it is non-empty.
            if (!this.token.isEmpty()) {
                codedOutput.writeString(4, this.token);
            }
            // Each list element becomes its own length-delimited field-5 entry, in list order. An
            // empty list writes nothing.
            for (int i2 = 0; i2 < this.items.size(); i2++) {
                codedOutput.writeMessage(5, this.items.get(i2));
            }
            while (i < this.otherItems.size()) {
                int i2 = serviceCounter + 87;
                buttonCounter = i2 % 128;
                if (i2 % 2 == 0) {
                    codedOutput.writeMessage(6, this.otherItems.get(i));
                    i++;
                    continue;
                }
                codedOutput.writeMessage(21, this.otherItems.get(i));
                i += 15;
            }
            // The header is written only when set. An unset header produces no bytes here, unlike
            // getHeader, which substitutes the default.
            Header header2 = this.header;
            if (header2 != null) {
                if (header2 == null) {
                    int i2 = serviceCounter + 61;
                    buttonCounter = i2 % 128;
                    int i3 = i2 % 2;
                    header2 = Header.getDefaultInstance();
                    int i4 = serviceCounter + 113;
                    buttonCounter = i4 % 128;
                    int i5 = i4 % 2;
                } else {
                    int i2 = buttonCounter + 123;
                    serviceCounter = i2 % 128;
                    int i3 = i2 % 2;
                }
                codedOutput.writeMessage(7, header2);
            }
        }

        /**
         * Computes the encoded byte count of the non-default fields under the same skip rules and
         * field numbers as writeTo, then caches it in memoizedSize. When a field is added or
         * renumbered, this method and writeTo must change together.
         */
        @Override
        public final int getSerializedSize() {
            int i = buttonCounter + 113;
            serviceCounter = i % 128;
            int i1 = i % 2;
            // A value of -1 marks a size not yet computed. Nothing in this class resets the cache,
            // so changing a field after this call would leave the stored size out of date.
            int memoized = this.memoizedSize;
            int headerField = 5;
            if (memoized != -1) {
                int i4 = buttonCounter + 5;
                serviceCounter = i4 % 128;
                if (i4 % 2 == 0) {
                    int length = ((java.lang.Object[]) null).length;
                }
                return memoized;
            }
            int size;
            // An empty payload contributes 0 bytes, matching the skip in writeTo.
            if (this.payload.isEmpty()) {
                size = 0;
            } else {
                size = CodedOutput.computeBytesSize(1, this.payload) + 0;
            }
            // Each non-zero varint field adds the size of its tag plus its encoded value.
            long j = this.timeoutMs;
            if (j != 0L) {
                size += CodedOutput.computeUInt64Size(2, j);
            }
            long j2 = this.sequence;
            if (j2 != 0L) {
                int i7 = buttonCounter + 93;
                serviceCounter = i7 % 128;
                if (i7 % 2 == 0) {
                    size <<= CodedOutput.computeUInt64Size(2, j2);
                } else {
                    size += CodedOutput.computeUInt64Size(3, j2);
                }
            }
            // The token contributes only when non-empty, the same condition writeTo uses.
            if (!this.token.isEmpty()) {
                size += CodedOutput.computeStringSize(4, this.token);
            }
            // Each Item adds its own tag, length prefix and body, as computed by
            // computeMessageSize for field 5.
            int i7 = 0;
            while (i7 < this.items.size()) {
                size += CodedOutput.computeMessageSize(5, this.items.get(i7));
                i7++;
                int i8 = buttonCounter + 59;
                serviceCounter = i8 % 128;
                int i9 = i8 % 2;
            }
            int i8 = 0;
            while (i8 < this.otherItems.size()) {
                int i9 = serviceCounter + 79;
                buttonCounter = i9 % 128;
                if (i9 % 2 != 0) {
                    size %= CodedOutput.computeMessageSize(89, this.otherItems.get(i8));
                    i8 += 46;
                    continue;
                }
                size += CodedOutput.computeMessageSize(6, this.otherItems.get(i8));
                i8++;
            }
            // An unset header adds nothing, so an empty Request with an empty payload and token
            // sizes to 0 apart from the list entries.
            Header header2 = this.header;
            if (header2 != null) {
                int i9 = buttonCounter + 63;
                serviceCounter = i9 % 128;
                if (i9 % 2 == 0) {
                    if (header2 == null) {
                        header2 = Header.getDefaultInstance();
                    }
                } else {
                    headerField = 7;
                    if (header2 == null) {
                        header2 = Header.getDefaultInstance();
                    }
                }
                size += CodedOutput.computeMessageSize(headerField, header2);
            }
            // Stores the result so later calls return it without walking the fields again.
            this.memoizedSize = size;
            return size;
        }

        /**
         * Single dispatch point for message lifecycle operations, chosen by methodToInvoke. For
         * VISIT, obj is the Visitor and obj2 the other Request; for MERGE_FROM_STREAM, they are
         * the CodedInput and the ExtensionRegistryHolder.
         */
        @Override
        public final java.lang.Object dynamicMethod(MethodToInvoke methodToInvoke, java.lang.Object obj, java.lang.Object obj2) {
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Request();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Only the two repeated lists are frozen here. The header reference is left as it
                // is.
                case MAKE_IMMUTABLE:
                    this.items.makeImmutable();
                    this.otherItems.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Builder((byte) 0);
                // Merges field by field. For each scalar, the visitor receives whether this
                // message and the other one hold a non-default value, plus both values, and the
                // value it returns is stored. Lists go to visitList and the header to
                // visitMessage.
                case VISIT: {
                    Visitor visitor = (Visitor) obj;
                    Request request = (Request) obj2;
                    this.payload = visitor.visitBytes(this.payload != ByteString.EMPTY, this.payload, request.payload != ByteString.EMPTY, request.payload);
                    this.timeoutMs = visitor.visitLong(this.timeoutMs != 0L, this.timeoutMs, request.timeoutMs != 0L, request.timeoutMs);
                    this.sequence = visitor.visitLong(this.sequence != 0L, this.sequence, request.sequence != 0L, request.sequence);
                    this.token = visitor.visitString(!this.token.isEmpty(), this.token, !request.token.isEmpty(), request.token);
                    this.items = visitor.visitList(this.items, request.items);
                    this.otherItems = visitor.visitList(this.otherItems, request.otherItems);
                    this.header = visitor.visitMessage(this.header, request.header);
                    // Presence bits are combined only for the HAS_BITS visitor; with any other
                    // visitor, bitField0 is left unchanged.
                    if (visitor == PresenceVisitor.HAS_BITS) {
                        this.bitField0 |= request.bitField0;
                    }
                    return this;
                }
                // Reads until readTag returns 0 or an unknown field cannot be skipped. Scalars are
                // overwritten, list entries appended, and a repeated header merged, so parsing
                // into a message that already holds data merges into it rather than replacing it.
                case MERGE_FROM_STREAM: {
                    CodedInput codedInput = (CodedInput) obj;
                    ExtensionRegistryHolder extensionRegistryLite = (ExtensionRegistryHolder) obj2;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Wire tags: field number << 3 | wire type; 0 marks the end of input.
                            int readTag = codedInput.readTag();
                            if (readTag != 0) {
                                // Capacity for the first mutable copy of an empty frozen list. A
                                // non-empty frozen list is copied at double its size; for example,
                                // 3 elements become a copy with room for 6.
                                int capacity = 10;
                                // Tag 10 = 1 << 3 | 2, a length-delimited field 1. A later
                                // occurrence replaces the earlier payload.
                                if (readTag == 10) {
                                    this.payload = codedInput.readBytes();
                                    continue;
                                }
                                // Tag 16 = 2 << 3 | 0, the varint timeout. Repeats overwrite.
                                if (readTag == 16) {
                                    this.timeoutMs = codedInput.readUInt64();
                                    continue;
                                }
                                // Tag 24 = 3 << 3 | 0, the varint sequence.
                                if (readTag == 24) {
                                    this.sequence = codedInput.readUInt64();
                                    continue;
                                }
                                // Tag 34 = 4 << 3 | 2, the token string.
                                if (readTag == 34) {
                                    this.token = codedInput.readString();
                                    continue;
                                }
                                // Tag 42 = 5 << 3 | 2. Each occurrence appends one Item, so
                                // entries accumulate in wire order.
                                if (readTag == 42) {
                                    // A frozen list, including the shared empty one, cannot take
                                    // an add, so it is swapped for a mutable copy before the first
                                    // append.
                                    if (!this.items.isMutable()) {
                                        ByteUtil.ProtoList<Item> protobufList = this.items;
                                        int size = protobufList.size();
                                        if (size != 0) {
                                            capacity = size * 2;
                                        }
                                        this.items = protobufList.mutableCopyWithCapacity(capacity);
                                    }
                                    this.items.add(codedInput.readMessage(Item.parser(), extensionRegistryLite));
                                    continue;
                                }
                                // Tag 50 = 6 << 3 | 2. Handled the same way as field 5, appending
                                // to otherItems.
                                if (readTag == 50) {
                                    if (!this.otherItems.isMutable()) {
                                        ByteUtil.ProtoList<Item> protobufList = this.otherItems;
                                        int size = protobufList.size();
                                        if (size != 0) {
                                            capacity = size * 2;
                                        }
                                        this.otherItems = protobufList.mutableCopyWithCapacity(capacity);
                                    }
                                    this.otherItems.add(codedInput.readMessage(Item.parser(), extensionRegistryLite));
                                    continue;
                                }
                                // Tag 58 = 7 << 3 | 2. If a header already exists, the newly read
                                // one is merged into a builder made from the old one, so fields
                                // set only in the earlier occurrence survive. With no prior
                                // header, the value just read is kept as it is.
                                if (readTag == 58) {
                                    GeneratedMessage current = this.header;
                                    GeneratedMessage.Builder builder;
                                    if (current != null) {
                                        builder = (Header.Builder) current.toBuilder();
                                    } else {
                                        builder = null;
                                    }
                                    Header header2 = this.header = codedInput.readMessage(Header.parser(), extensionRegistryLite);
                                    if (builder != null) {
                                        builder.mergeFrom(header2);
                                        this.header = (Header) builder.buildPartial();
                                    }
                                    continue;
                                }
                                // Unknown tags are skipped so input carrying fields this class
                                // does not read still parses. A false result from skipField ends
                                // the loop.
                                if (codedInput.skipField(readTag)) {
                                    continue;
                                }
                            }
                            // Reached on tag 0, the end of input, or when skipField returns false.
                            done = true;
                        } catch (InvalidProtocolBufferException e) {
                            e.unfinishedMessage = this;
                            throw new RuntimeException(e);
                        } catch (IOException e2) {
                            InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
                            invalidProtocolBufferException.unfinishedMessage = this;
                            throw new RuntimeException(invalidProtocolBufferException);
                        }
                    }
                    // After parsing, control reaches the final return of DEFAULT_INSTANCE. The
                    // parsed data lives in this instance, not in the returned value.
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                // Double-checked locking. The first check avoids taking the lock once the parser
                // exists; the second, under the class lock, stops two racing threads from each
                // creating a parser.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (Request.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessage.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                // Any MethodToInvoke value not handled above is rejected.
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Builder for Request, seeded with the shared default instance. The byte-argument
         * constructor lets NEW_BUILDER create one while the no-argument constructor stays private.
         */
        public static final class Builder extends GeneratedMessage.Builder<Request, Builder> implements SerializableMessage {
            Builder(byte b) {
                this();
            }

            private Builder() {
                super(Request.builderDefaultInstance());
            }
        }

        /**
         * Message with a single string field, label, as field 1. Request uses it as its optional
         * field 7.
         */
        public static final class Header extends GeneratedMessage<Header, Header.Builder> implements HeaderOrBuilder {
            private static int bitCounter;
            private static int sequenceCounter;
            /**
             * Shared frozen empty Header. getHeader returns it in place of a missing header, and
             * the parser is built from it.
             */
            private static final Header DEFAULT_INSTANCE;
            private static volatile Parser<Header> PARSER = null;
            /**
             * Field 1. It is written and sized only when non-empty.
             */
            private String label = u.a(389);

            /**
             * Exposes DEFAULT_INSTANCE to the nested Builder, whose constructor passes it to the
             * base builder.
             */
            static Header builderDefaultInstance() {
                int i = sequenceCounter + 79;
                bitCounter = i % 128;
                Header defaultInstance = DEFAULT_INSTANCE;
                if (i % 2 != 0) {
                    int i1 = 26 / 0;
                }
                return defaultInstance;
            }

            /**
             * Returns field 1 as stored. This is the initial label when nothing was read or set.
             */
            public final String getLabel() {
                int i = sequenceCounter + 17;
                int i1 = bitCounter = i % 128;
                int i2 = i % 2;
                String str = this.label;
                int i3 = i1 + 97;
                sequenceCounter = i3 % 128;
                int i4 = i3 % 2;
                return str;
            }

            private Header() {
            }

            /**
             * Writes field 1 only when the label is non-empty, so a Header with an empty label
             * serialises to zero bytes.
             */
            @Override
            public final void writeTo(CodedOutput codedOutput) throws IOException {
                int i = bitCounter + 33;
                sequenceCounter = i % 128;
                int i1 = i % 2;
                if (!this.label.isEmpty()) {
                    int i2 = sequenceCounter + 13;
                    bitCounter = i2 % 128;
                    codedOutput.writeString(1, this.label);
                }
            }

            /**
             * Cached in memoizedSize, like Request's version. The size is 0 for an empty label;
             * otherwise it is the size of one field-1 string.
             */
            @Override
            public final int getSerializedSize() {
                int i = sequenceCounter + 85;
                bitCounter = i % 128;
                int i1 = i % 2;
                int memoized = this.memoizedSize;
                if (i1 != 0) {
                    int length = ((java.lang.Object[]) null).length;
                }
                if (memoized != -1) {
                    int i4 = bitCounter + 49;
                    sequenceCounter = i4 % 128;
                    int i5 = i4 % 2;
                    return memoized;
                }
                int size = 0;
                // The condition must stay in step with writeTo, or the computed size would
                // disagree with the bytes actually written.
                if (!this.label.isEmpty()) {
                    int i7 = sequenceCounter + 31;
                    bitCounter = i7 % 128;
                    int i8 = i7 % 2;
                    size = 0 + CodedOutput.computeStringSize(1, this.label);
                }
                this.memoizedSize = size;
                return size;
            }

            /**
             * Same dispatch scheme as Request's, reduced to one string field. MAKE_IMMUTABLE has
             * no lists to freeze and just returns.
             */
            @Override
            public final java.lang.Object dynamicMethod(MethodToInvoke methodToInvoke, java.lang.Object obj, java.lang.Object obj2) {
                switch (methodToInvoke) {
                    case NEW_MUTABLE_INSTANCE:
                        return new Header();
                    case IS_INITIALIZED:
                        return DEFAULT_INSTANCE;
                    case MAKE_IMMUTABLE:
                        return null;
                    case NEW_BUILDER:
                        return new Builder((byte) 0);
                    case VISIT: {
                        Visitor visitor = (Visitor) obj;
                        Header header = (Header) obj2;
                        // Only the label is merged. Header keeps no presence bits, so the HAS_BITS
                        // value fetched next does not affect the result.
                        this.label = visitor.visitString(!this.label.isEmpty(), this.label, !header.label.isEmpty(), header.label);
                        PresenceVisitor hasBits = PresenceVisitor.HAS_BITS;
                        return this;
                    }
                    // Tag 10 (1 << 3 | 2) is read as the label, with each later occurrence
                    // replacing the last. Other tags are skipped, or they end the loop.
                    case MERGE_FROM_STREAM: {
                        CodedInput codedInput = (CodedInput) obj;
                        boolean done = false;
                        while (!done) {
                            try {
                                int readTag = codedInput.readTag();
                                if (readTag != 0) {
                                    if (readTag == 10) {
                                        this.label = codedInput.readString();
                                        continue;
                                    }
                                    if (codedInput.skipField(readTag)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (InvalidProtocolBufferException e) {
                                e.unfinishedMessage = this;
                                throw new RuntimeException(e);
                            } catch (IOException e2) {
                                InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
                                invalidProtocolBufferException.unfinishedMessage = this;
                                throw new RuntimeException(invalidProtocolBufferException);
                            }
                        }
                        break;
                    }
                    case GET_DEFAULT_INSTANCE:
                        break;
                    // Creates one shared Header parser on first demand, using the same
                    // double-checked scheme as Request.
                    case GET_PARSER:
                        if (PARSER == null) {
                            synchronized (Header.class) {
                                if (PARSER == null) {
                                    PARSER = new GeneratedMessage.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            /**
             * Returns the shared frozen empty Header. Request.getHeader falls back to it when no
             * header is set.
             */
            public static Header getDefaultInstance() {
                int i = sequenceCounter + 21;
                bitCounter = i % 128;
                Header header = DEFAULT_INSTANCE;
                if (i % 2 != 0) {
                    int i1 = 0 / 0;
                }
                return header;
            }

            /**
             * Obtains the parser from the default instance. Request's MERGE_FROM_STREAM passes it
             * to readMessage for each field-7 entry.
             */
            public static Parser<Header> parser() {
                int i = sequenceCounter + 41;
                bitCounter = i % 128;
                int i1 = i % 2;
                Parser<Header> parserForType = DEFAULT_INSTANCE.getParserForType();
                int i2 = sequenceCounter + 99;
                bitCounter = i2 % 128;
                if (i2 % 2 == 0) {
                    return parserForType;
                }
                int length = ((java.lang.Object[]) null).length;
                return parserForType;
            }

            static {
                sequenceCounter = 1;
                // Creates the shared default and makes it immutable during class initialisation,
                // before any other code can reach DEFAULT_INSTANCE.
                Header header = new Header();
                DEFAULT_INSTANCE = header;
                header.makeImmutable();
                int i = sequenceCounter + 35;
                bitCounter = i % 128;
                if (i % 2 != 0) {
                    int i1 = 32 / 0;
                }
            }

            /**
             * Builder for Header, seeded with the shared default instance; it is constructed
             * through NEW_BUILDER.
             */
            public static final class Builder extends GeneratedMessage.Builder<Header, Builder> implements HeaderOrBuilder {
                Builder(byte b) {
                    this();
                }

                private Builder() {
                    super(Header.builderDefaultInstance());
                }
            }
        }

        /**
         * Message with a string name as field 1 and repeated Detail entries as field 2. Request
         * holds its instances in items and otherItems.
         */
        public static final class Item extends GeneratedMessage<Item, Item.Builder> implements ItemOrBuilder {
            private static int counter = 1;
            private static final Item DEFAULT_INSTANCE;
            private static volatile Parser<Item> PARSER = null;
            private static int counter2;
            /**
             * Presence bits, combined only in VISIT when the visitor is PresenceVisitor.HAS_BITS.
             */
            private int bitField0;
            /**
             * Repeated field 2. Starts as the shared empty list and is replaced by a mutable copy
             * on the first parsed entry.
             */
            private ByteUtil.ProtoList<Detail> details = GuardedList.empty();
            /**
             * Field 1. It is omitted from the output when empty.
             */
            private String name = u.a(773);

            /**
             * Hands DEFAULT_INSTANCE to the nested Builder as its starting message.
             */
            static Item builderDefaultInstance() {
                int c2 = counter2;
                int i = c2 + 77;
                counter = i % 128;
                int i1 = i % 2;
                Item defaultInstance = DEFAULT_INSTANCE;
                int i2 = c2 + 81;
                counter = i2 % 128;
                int i3 = i2 % 2;
                return defaultInstance;
            }

            /**
             * Returns field 1 as stored, or the initial name when none was read.
             */
            public final String getName() {
                int c = counter;
                int i = c + 41;
                counter2 = i % 128;
                String str = this.name;
                if (i % 2 != 0) {
                    int length = ((java.lang.Object[]) null).length;
                }
                c += 77;
                counter2 = c % 128;
                int i1 = c % 2;
                return str;
            }

            /**
             * Returns the list object held by this Item, not a copy. It is frozen once
             * MAKE_IMMUTABLE has run.
             */
            public final List<Detail> getDetailsList() {
                int i = counter2 + 13;
                int i1 = counter = i % 128;
                int i2 = i % 2;
                ByteUtil.ProtoList<Detail> protobufList = this.details;
                int i3 = i1 + 93;
                counter2 = i3 % 128;
                if (i3 % 2 != 0) {
                    int i4 = 83 / 0;
                }
                return protobufList;
            }

            private Item() {
            }

            /**
             * Writes the name as field 1 when non-empty, then the Detail entries as
             * length-delimited fields in list order.
             */
            @Override
            public final void writeTo(CodedOutput codedOutput) throws IOException {
                if (!this.name.isEmpty()) {
                    int i = counter2 + 21;
                    counter = i % 128;
                    codedOutput.writeString(1, this.name);
                    int i1 = counter2 + 49;
                    counter = i1 % 128;
                    int i2 = i1 % 2;
                }
                int i = 0;
                while (i < this.details.size()) {
                    int i1 = counter2 + 89;
                    counter = i1 % 128;
                    if (i1 % 2 != 0) {
                        codedOutput.writeMessage(2, this.details.get(i));
                        i++;
                        continue;
                    }
                    codedOutput.writeMessage(5, this.details.get(i));
                    i += 54;
                }
            }

            /**
             * Cached in memoizedSize. The name adds its field-1 string size when non-empty, and
             * each Detail adds its message size.
             */
            @Override
            public final int getSerializedSize() {
                int memoized = this.memoizedSize;
                if (memoized != -1) {
                    int i1 = counter2 + 1;
                    counter = i1 % 128;
                    if (i1 % 2 == 0) {
                        ((Item) null).superHashCode();
                    }
                    return memoized;
                }
                int size;
                // An empty name contributes 0, matching the skip in writeTo.
                if (this.name.isEmpty()) {
                    size = 0;
                } else {
                    size = CodedOutput.computeStringSize(1, this.name) + 0;
                }
                int i3 = counter2 + 71;
                counter = i3 % 128;
                int i4 = i3 % 2;
                int i5 = 0;
                while (i5 < this.details.size()) {
                    int i6 = counter2 + 103;
                    counter = i6 % 128;
                    if (i6 % 2 == 0) {
                        size *= CodedOutput.computeMessageSize(4, this.details.get(i5));
                        i5 += 124;
                        continue;
                    }
                    size += CodedOutput.computeMessageSize(2, this.details.get(i5));
                    i5++;
                }
                this.memoizedSize = size;
                return size;
            }

            /**
             * Same dispatch scheme as Request's, covering one string and one repeated message
             * field.
             */
            @Override
            public final java.lang.Object dynamicMethod(MethodToInvoke methodToInvoke, java.lang.Object obj, java.lang.Object obj2) {
                switch (methodToInvoke) {
                    case NEW_MUTABLE_INSTANCE:
                        return new Item();
                    case IS_INITIALIZED:
                        return DEFAULT_INSTANCE;
                    // Only details needs freezing; name is a String.
                    case MAKE_IMMUTABLE:
                        this.details.makeImmutable();
                        return null;
                    case NEW_BUILDER:
                        return new Builder((byte) 0);
                    // Merges the name through visitString with presence flags for both sides and
                    // the details list through visitList. Presence bits are combined only for
                    // HAS_BITS.
                    case VISIT: {
                        Visitor visitor = (Visitor) obj;
                        Item item = (Item) obj2;
                        this.name = visitor.visitString(!this.name.isEmpty(), this.name, !item.name.isEmpty(), item.name);
                        this.details = visitor.visitList(this.details, item.details);
                        if (visitor == PresenceVisitor.HAS_BITS) {
                            this.bitField0 |= item.bitField0;
                        }
                        return this;
                    }
                    // Tag 10 (1 << 3 | 2) sets the name, and tag 18 (2 << 3 | 2) appends one
                    // Detail. Anything else is skipped, or it ends the loop.
                    case MERGE_FROM_STREAM: {
                        CodedInput codedInput = (CodedInput) obj;
                        ExtensionRegistryHolder extensionRegistryLite = (ExtensionRegistryHolder) obj2;
                        boolean done = false;
                        while (!done) {
                            try {
                                int readTag = codedInput.readTag();
                                if (readTag != 0) {
                                    // Starting capacity for copying an empty frozen details list.
                                    // A frozen list of 4 entries would instead be copied with
                                    // capacity 8.
                                    int capacity = 10;
                                    if (readTag == 10) {
                                        this.name = codedInput.readString();
                                        continue;
                                    }
                                    if (readTag == 18) {
                                        // The shared empty list and any frozen list cannot grow,
                                        // so a mutable copy replaces it before the first add.
                                        if (!this.details.isMutable()) {
                                            ByteUtil.ProtoList<Detail> protobufList = this.details;
                                            int size = protobufList.size();
                                            if (size != 0) {
                                                capacity = size * 2;
                                            }
                                            this.details = protobufList.mutableCopyWithCapacity(capacity);
                                        }
                                        this.details.add(codedInput.readMessage(Detail.parser(), extensionRegistryLite));
                                        continue;
                                    }
                                    if (codedInput.skipField(readTag)) {
                                        continue;
                                    }
                                }
                                done = true;
                            } catch (InvalidProtocolBufferException e) {
                                e.unfinishedMessage = this;
                                throw new RuntimeException(e);
                            } catch (IOException e2) {
                                InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
                                invalidProtocolBufferException.unfinishedMessage = this;
                                throw new RuntimeException(invalidProtocolBufferException);
                            }
                        }
                        break;
                    }
                    case GET_DEFAULT_INSTANCE:
                        break;
                    // Lazily creates the single shared Item parser, using the same double-checked
                    // locking as Request.
                    case GET_PARSER:
                        if (PARSER == null) {
                            synchronized (Item.class) {
                                if (PARSER == null) {
                                    PARSER = new GeneratedMessage.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }

            /**
             * Key/value pair of two strings, stored as field 1 (key) and field 2 (value).
             */
            public static final class Detail extends GeneratedMessage<Detail, Detail.Builder> implements DetailOrBuilder {
                private static int counter;
                private static int counter2;
                private static final Detail DEFAULT_INSTANCE;
                private static volatile Parser<Detail> PARSER = null;
                private String key;
                /**
                 * The chained assignment gives key and value the same starting string: the value
                 * is assigned to key first, and the same reference is then stored in value.
                 */
                private String value = key = u.a(1782);

                /**
                 * Supplies DEFAULT_INSTANCE to the nested Builder as its starting message.
                 */
                static Detail builderDefaultInstance() {
                    int i = counter2 + 21;
                    counter = i % 128;
                    Detail defaultInstance = DEFAULT_INSTANCE;
                    if (i % 2 != 0) {
                        int i1 = 34 / 0;
                    }
                    return defaultInstance;
                }

                /**
                 * Returns field 1 as stored.
                 */
                public final String getKey() {
                    int c2 = counter2;
                    int i = c2 + 99;
                    counter = i % 128;
                    int i1 = i % 2;
                    String str = this.key;
                    int i2 = c2 + 71;
                    counter = i2 % 128;
                    if (i2 % 2 == 0) {
                        return str;
                    }
                    int i3 = 63 / 0;
                    return str;
                }

                /**
                 * Returns field 2 as stored.
                 */
                public final String getValue() {
                    int i = counter2 + 103;
                    int i1 = counter = i % 128;
                    int i2 = i % 2;
                    String str = this.value;
                    int i3 = i1 + 71;
                    counter2 = i3 % 128;
                    if (i3 % 2 != 0) {
                        return str;
                    }
                    int length = ((java.lang.Object[]) null).length;
                    return str;
                }

                private Detail() {
                }

                /**
                 * Writes the key, then the value, each only when non-empty. With both empty, a
                 * Detail contributes no body bytes of its own.
                 */
                @Override
                public final void writeTo(CodedOutput codedOutput) throws IOException {
                    if (!this.key.isEmpty()) {
                        int i = counter2 + 21;
                        counter = i % 128;
                        codedOutput.writeString(1, this.key);
                    }
                    if (!this.value.isEmpty()) {
                        int i = counter2 + 103;
                        counter = i % 128;
                        int i1 = i % 2;
                        codedOutput.writeString(2, this.value);
                    }
                }

                /**
                 * Cached in memoizedSize. It sums the string sizes of the non-empty fields, under
                 * the same conditions writeTo checks.
                 */
                @Override
                public final int getSerializedSize() {
                    int memoized = this.memoizedSize;
                    if (memoized != -1) {
                        return memoized;
                    }
                    int size = 0;
                    if (!this.key.isEmpty()) {
                        int i2 = counter + 73;
                        counter2 = i2 % 128;
                        int i3 = i2 % 2;
                        size = 0 + CodedOutput.computeStringSize(1, this.key);
                    }
                    if (!this.value.isEmpty()) {
                        int i2 = counter2 + 37;
                        counter = i2 % 128;
                        int i3 = i2 % 2;
                        size += CodedOutput.computeStringSize(2, this.value);
                    }
                    this.memoizedSize = size;
                    return size;
                }

                /**
                 * Same dispatch scheme as the other messages, covering two string fields and no
                 * lists.
                 */
                @Override
                public final java.lang.Object dynamicMethod(MethodToInvoke methodToInvoke, java.lang.Object obj, java.lang.Object obj2) {
                    switch (methodToInvoke) {
                        case NEW_MUTABLE_INSTANCE:
                            return new Detail();
                        case IS_INITIALIZED:
                            return DEFAULT_INSTANCE;
                        case MAKE_IMMUTABLE:
                            return null;
                        case NEW_BUILDER:
                            return new Builder((byte) 0);
                        case VISIT: {
                            Visitor visitor = (Visitor) obj;
                            Detail detail = (Detail) obj2;
                            // Each string is merged through visitString with presence taken as
                            // non-emptiness. No presence bits are kept, so HAS_BITS plays no part.
                            this.key = visitor.visitString(!this.key.isEmpty(), this.key, !detail.key.isEmpty(), detail.key);
                            this.value = visitor.visitString(!this.value.isEmpty(), this.value, !detail.value.isEmpty(), detail.value);
                            PresenceVisitor hasBits = PresenceVisitor.HAS_BITS;
                            return this;
                        }
                        // Tag 10 (1 << 3 | 2) is the key and tag 18 (2 << 3 | 2) the value.
                        // Repeats replace earlier values, and unknown tags are skipped.
                        case MERGE_FROM_STREAM: {
                            CodedInput codedInput = (CodedInput) obj;
                            boolean done = false;
                            while (!done) {
                                try {
                                    int readTag = codedInput.readTag();
                                    if (readTag != 0) {
                                        if (readTag == 10) {
                                            this.key = codedInput.readString();
                                            continue;
                                        }
                                        if (readTag == 18) {
                                            this.value = codedInput.readString();
                                            continue;
                                        }
                                        if (codedInput.skipField(readTag)) {
                                            continue;
                                        }
                                    }
                                    done = true;
                                } catch (InvalidProtocolBufferException e) {
                                    // Attaches the partial Detail before wrapping, as the other
                                    // message classes do.
                                    e.unfinishedMessage = this;
                                    throw new RuntimeException(e);
                                } catch (IOException e2) {
                                    InvalidProtocolBufferException invalidProtocolBufferException = new InvalidProtocolBufferException(e2.getMessage());
                                    invalidProtocolBufferException.unfinishedMessage = this;
                                    throw new RuntimeException(invalidProtocolBufferException);
                                }
                            }
                            break;
                        }
                        case GET_DEFAULT_INSTANCE:
                            break;
                        // Lazily creates the single shared Detail parser under the class lock.
                        case GET_PARSER:
                            if (PARSER == null) {
                                synchronized (Detail.class) {
                                    if (PARSER == null) {
                                        PARSER = new GeneratedMessage.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                                    }
                                }
                            }
                            return PARSER;
                        default:
                            throw new UnsupportedOperationException();
                    }
                    return DEFAULT_INSTANCE;
                }

                /**
                 * Returns the parser built from the default instance. Item's MERGE_FROM_STREAM
                 * uses it to decode each field-2 entry.
                 */
                public static Parser<Detail> parser() {
                    int i = counter2 + 57;
                    counter = i % 128;
                    int i1 = i % 2;
                    Parser<Detail> parserForType = DEFAULT_INSTANCE.getParserForType();
                    int i2 = counter2 + 25;
                    counter = i2 % 128;
                    if (i2 % 2 == 0) {
                        return parserForType;
                    }
                    ((Detail) null).superHashCode();
                    return parserForType;
                }

                static {
                    counter2 = 1;
                    // Builds and freezes the shared default Detail during class initialisation.
                    Detail detail = new Detail();
                    DEFAULT_INSTANCE = detail;
                    detail.makeImmutable();
                    int i = counter + 105;
                    counter2 = i % 128;
                    int i1 = i % 2;
                }

                /**
                 * Builder for Detail, seeded with the shared default instance.
                 */
                public static final class Builder extends GeneratedMessage.Builder<Detail, Builder> implements DetailOrBuilder {
                    Builder(byte b) {
                        this();
                    }

                    private Builder() {
                        super(Detail.builderDefaultInstance());
                    }
                }

                private int superHashCode() {
                    return super.hashCode();
                }
            }

            /**
             * Returns the Item parser. Request's MERGE_FROM_STREAM hands it to readMessage for
             * both field 5 and field 6.
             */
            public static Parser<Item> parser() {
                int i = counter2 + 89;
                counter = i % 128;
                int i1 = i % 2;
                Parser<Item> parserForType = DEFAULT_INSTANCE.getParserForType();
                int i2 = counter2 + 109;
                counter = i2 % 128;
                if (i2 % 2 == 0) {
                    ((Item) null).superHashCode();
                }
                return parserForType;
            }

            static {
                // Creates and freezes the shared default Item before any code can read
                // DEFAULT_INSTANCE.
                Item item = new Item();
                DEFAULT_INSTANCE = item;
                item.makeImmutable();
                int i = counter + 39;
                counter2 = i % 128;
                int i1 = i % 2;
            }

            /**
             * Builder for Item, seeded with the shared default instance.
             */
            public static final class Builder extends GeneratedMessage.Builder<Item, Builder> implements ItemOrBuilder {
                Builder(byte b) {
                    this();
                }

                private Builder() {
                    super(Item.builderDefaultInstance());
                }
            }

            private int superHashCode() {
                return super.hashCode();
            }
        }

        /**
         * Decodes a complete Request from bytes by passing DEFAULT_INSTANCE to
         * GeneratedMessage.parseFrom as the prototype. Parse failures inside dynamicMethod are
         * raised as a RuntimeException wrapping InvalidProtocolBufferException.
         */
        public static Request parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            int i = serviceCounter + 33;
            buttonCounter = i % 128;
            int i1 = i % 2;
            Request request = GeneratedMessage.parseFrom(DEFAULT_INSTANCE, byteString);
            int i2 = serviceCounter + 1;
            buttonCounter = i2 % 128;
            if (i2 % 2 == 0) {
                return request;
            }
            int i3 = 39 / 0;
            return request;
        }

        static {
            serviceCounter = 1;
            // Builds the shared default Request and makes it immutable during class
            // initialisation, so builders and parseFrom never see it unset.
            Request request = new Request();
            DEFAULT_INSTANCE = request;
            request.makeImmutable();
            int i = serviceCounter + 15;
            buttonCounter = i % 128;
            int i2 = i % 2;
        }
    }
}
