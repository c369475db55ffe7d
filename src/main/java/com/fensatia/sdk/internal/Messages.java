/*
 * Defines two protocol-buffer style message types: Request carries two strings as fields 1 and 2,
 * and Response carries two strings, a 64-bit id and a repeated list of Request entries as fields 1
 * to 4. Each type keeps one shared default instance, built and made immutable in its static block,
 * which builders and parsers start from. The GeneratedMessage base calls dynamicMethod to create
 * instances and builders, merge one message into another, read fields from a stream and fetch a
 * lazily built parser. Serialization writes only non-empty strings, a nonzero id and each entry,
 * in ascending field order, and getSerializedSize caches its total in memoizedSize, with -1
 * meaning not yet computed.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.util.List;

import app.nativeloader.NativeUtils;

public final class Messages {

    /**
     * Two-string message; its constructor is private, so new instances come from dynamicMethod or
     * the static block.
     */
    public static final class Request extends GeneratedMessage<Request, Request.Builder>
            implements RequestOrBuilder {
        /**
         * Built on the first GET_PARSER call; volatile so a thread passing the unlocked null check
         * sees a fully built parser.
         */
        private static volatile Parser<Request> PARSER = null;
        // counter and lastCounter only drive the opaque branch conditions below
        private static int counter = 1;
        /**
         * Shared template that Builder, the parser and the closing return of dynamicMethod all
         * use.
         */
        private static final Request DEFAULT_INSTANCE;
        private static int lastCounter = 0;
        private String name_;
        /**
         * Assignment runs right to left, so name_ and value_ start as the same looked-up string
         * reference.
         */
        private String value_ = name_ = NativeUtils.nativeLookup(1688);

        private Request() {
        }

        /**
         * Returns DEFAULT_INSTANCE; the Builder constructor starts from it.
         */
        static Request defaultInstance() {
            int i = counter + 11;
            lastCounter = i % 128;
            Request instance;
            if ((i % 2 != 0 ? 65 : 30) != 30) {
                instance = DEFAULT_INSTANCE;
                int length = ((java.lang.Object[]) null).length;
            } else {
                instance = DEFAULT_INSTANCE;
            }
            return instance;
        }

        public final String getName() {
            int i = lastCounter + 37;
            int i1 = counter = i % 128;
            int i2 = i % 2;
            String temp = this.name_;
            int i3 = i1 + 117;
            lastCounter = i3 % 128;
            int i4 = i3 % 2;
            return temp;
        }

        public final String getValue() {
            int i = lastCounter + 119;
            int i1 = counter = i % 128;
            int i2 = i % 2;
            String temp = this.value_;
            int i3 = i1 + 75;
            lastCounter = i3 % 128;
            int i4 = i3 % 2;
            return temp;
        }

        @Override
        public final void writeTo(CodedOutput output) throws IOException {
            int i = counter + 93;
            lastCounter = i % 128;
            if (i % 2 != 0) {
                boolean empty = this.name_.isEmpty();
                ((Request) null).superHashCode();
                int i1 = !empty ? 46 : 23;
                if (i1 == 46) {
                    output.writeString(1, this.name_);
                }
            } else if ((!this.name_.isEmpty() ? 74 : 65) != 65) {
                output.writeString(1, this.name_);
            }
            if (!this.value_.isEmpty()) {
                int i1 = lastCounter + 41;
                counter = i1 % 128;
                int i2 = i1 % 2;
                output.writeString(2, this.value_);
            }
        }

        @Override
        public final int getSerializedSize() {
            int i = lastCounter + 89;
            counter = i % 128;
            int i1 = i % 2;
            int i2 = 0;
            int size;
            if (i1 == 0) {
                size = this.memoizedSize;
                ((Request) null).superHashCode();
                int i4 = size != -1 ? 0 : 1;
                if (i4 != 1) {
                    return size;
                }
            } else {
                size = this.memoizedSize;
                if ((size != -1 ? 0 : 1) != 1) {
                    return size;
                }
            }
            int serializedSize;
            if ((!this.name_.isEmpty() ? 14 : 76) != 76) {
                int i5 = counter + 17;
                lastCounter = i5 % 128;
                int i6 = i5 % 2;
                serializedSize = CodedOutput.computeStringSize(1, this.name_) + 0;
            } else {
                serializedSize = 0;
            }
            if ((!this.value_.isEmpty() ? 1 : i2) == 1) {
                int i5 = counter + 29;
                lastCounter = i5 % 128;
                int i6 = i5 % 2;
                serializedSize += CodedOutput.computeStringSize(2, this.value_);
                int i7 = counter + 11;
                lastCounter = i7 % 128;
                int i8 = i7 % 2;
            }
            // Later calls return this value at the top without recomputing it.
            this.memoizedSize = serializedSize;
            int i5 = lastCounter + 65;
            counter = i5 % 128;
            int i6 = i5 % 2;
            return serializedSize;
        }

        @Override
        public final java.lang.Object dynamicMethod(
                MethodToInvoke method, java.lang.Object arg1, java.lang.Object arg2) {
            // Single entry point the GeneratedMessage base uses for lifecycle operations, chosen
            // by the MethodToInvoke constant.
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Request();
                }
                case NEW_BUILDER: {
                    return new Request.Builder();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // For each string the visitor gets whether each side is non-empty plus both
                // values, and its result replaces this message's field; presence is judged by
                // emptiness, not null.
                case VISIT: {
                    Visitor visitor = (Visitor) arg1;
                    Request other = (Request) arg2;
                    name_ = visitor.visitString(!this.name_.isEmpty(), this.name_,
                            !other.name_.isEmpty(), other.name_);
                    value_ = visitor.visitString(!this.value_.isEmpty(), this.value_,
                            !other.value_.isEmpty(), other.value_);

                    PresenceVisitor unused = PresenceVisitor.HAS_BITS;
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInput input = (CodedInput) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // A tag is the field number shifted left three bits ORed with the wire
                            // type, so 10 = 1<<3|2 and 18 = 2<<3|2 are fields 1 and 2 as
                            // length-delimited strings; 0 ends the input and unknown tags are
                            // skipped.
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 10) {
                                name_ = input.readString();
                            } else if (tag == 18) {
                                value_ = input.readString();
                            } else if (!input.skipField(tag)) {
                                // Stops reading when skipField reports there is nothing more to
                                // skip, such as an end-group tag.
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly filled message is attached before rethrowing so it stays
                            // available to whoever catches the wrapped exception.
                            e.unfinishedMessage = this;
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            // Plain I/O errors become InvalidProtocolBufferException with the same
                            // message, so callers handle a single failure type.
                            InvalidProtocolBufferException invalidMessage =
                                    new InvalidProtocolBufferException(e.getMessage());
                            invalidMessage.unfinishedMessage = this;
                            throw new RuntimeException(invalidMessage);
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    // Leads to the final return of DEFAULT_INSTANCE; when the MERGE_FROM_STREAM
                    // loop finishes, control falls through to here as well.
                    break;
                }
                case GET_PARSER: {
                    // Double-checked locking: the outer check skips the lock once a parser exists,
                    // and the inner check stops two threads that both saw null from each building
                    // one.
                    if (PARSER == null) {
                        synchronized (Request.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceParser<Request>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                case MAKE_IMMUTABLE: {
                    // Request holds only strings, so there is no collection to freeze.
                    return null;
                }
                default: {
                    // Any operation not listed above is rejected.
                    throw new UnsupportedOperationException();
                }
            }
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the default instance's parser; Response uses it to decode each nested entry.
         */
        public static Parser<Request> parser() {
            int i = lastCounter + 59;
            counter = i % 128;
            Parser<Request> parser;
            if ((i % 2 == 0 ? 1 : 0) != 1) {
                parser = DEFAULT_INSTANCE.getParserForType();
            } else {
                parser = DEFAULT_INSTANCE.getParserForType();
                int length = ((java.lang.Object[]) null).length;
            }
            return parser;
        }

        static {
            // The default is created and marked immutable once, at class initialization, before
            // any Builder or parser can read it.
            DEFAULT_INSTANCE = new Request();
            DEFAULT_INSTANCE.makeImmutable();
            int i = counter + 57;
            lastCounter = i % 128;
            if ((i % 2 != 0 ? 97 : 72) != 72) {
                int length = ((java.lang.Object[]) null).length;
            }
        }

        /**
         * Starts from the shared default instance; the private constructor means only NEW_BUILDER
         * creates one.
         */
        public static final class Builder
                extends GeneratedMessage.Builder<Request, Request.Builder>
                implements RequestOrBuilder {
            private Builder() {
                super(defaultInstance());
            }
        }

        /**
         * Gives access to the inherited hashCode, bypassing any override.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }

    /**
     * Message with title (field 1), description (field 2), id (field 3) and repeated Request
     * entries (field 4).
     */
    public static final class Response extends GeneratedMessage<Response, Response.Builder>
            implements ResponseOrBuilder {
        // counter and lastCounter only drive the opaque branch conditions below
        private static int counter = 1;
        /**
         * Built lazily under a lock on Response.class, like Request's parser.
         */
        private static volatile Parser<Response> PARSER = null;
        private static final Response DEFAULT_INSTANCE;
        private static int lastCounter = 0;
        /**
         * Zero counts as absent: writeTo and getSerializedSize skip it, and VISIT passes id_ != 0
         * as presence.
         */
        private long id_;
        /**
         * Changed only in VISIT, which ORs in the other message's bits when the visitor is
         * HAS_BITS.
         */
        private int bits;
        private String title_;
        /**
         * Like Request, both strings start as the same looked-up reference.
         */
        private String description_ = title_ = NativeUtils.nativeLookup(596);
        /**
         * Entries start as an empty list rather than null, so size(), get() and isMutable()
         * need no null check.
         */
        private ByteUtil.ProtoList<Request> entries_ = GuardedList.empty();

        private Response() {
        }

        /**
         * Returns DEFAULT_INSTANCE, which the Builder constructor starts from.
         */
        static Response defaultInstance() {
            int count = counter;
            int i = count + 19;
            lastCounter = i % 128;
            int i1 = i % 2;
            Response instance = DEFAULT_INSTANCE;
            int i2 = count + 53;
            lastCounter = i2 % 128;
            int i3 = i2 % 2;
            return instance;
        }

        public final String getTitle() {
            int i = lastCounter + 55;
            int i1 = counter = i % 128;
            int i2 = i % 2;
            String temp = this.title_;
            int i3 = i1 + 121;
            lastCounter = i3 % 128;
            int i4 = i3 % 2;
            return temp;
        }

        public final String getDescription() {
            int count = counter;
            int i = count + 47;
            lastCounter = i % 128;
            int i1 = i % 2;
            String temp = this.description_;
            int i2 = count + 123;
            lastCounter = i2 % 128;
            int i3 = i2 % 2;
            return temp;
        }

        public final long getId() {
            int i = lastCounter + 107;
            counter = i % 128;
            long temp;
            if ((i % 2 == 0 ? 83 : 82) != 83) {
                temp = this.id_;
            } else {
                temp = this.id_;
                ((Response) null).superHashCode();
            }
            int i1 = lastCounter + 71;
            counter = i1 % 128;
            if ((i1 % 2 == 0 ? 89 : 52) != 89) {
                return temp;
            }
            int i2 = 87 / 0;
            return temp;
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public final List<Request> getEntriesList() {
            int i = counter + 13;
            int i1 = lastCounter = i % 128;
            int i2 = i % 2;
            ByteUtil.ProtoList<Request> temp = this.entries_;
            int i3 = i1 + 41;
            counter = i3 % 128;
            int i4 = i3 % 2;
            return temp;
        }

        @Override
        public final void writeTo(CodedOutput output) throws IOException {
            // Writes fields in number order, skipping an empty title or description and a zero id;
            // each entry becomes its own field-4 record, so an empty list writes nothing and
            // duplicate entries are written once each.
            int i = lastCounter + 27;
            counter = i % 128;
            int i1 = i % 2;
            if ((!this.title_.isEmpty() ? 11 : 76) == 11) {
                int i2 = lastCounter + 95;
                counter = i2 % 128;
                int i3 = i2 % 2;
                output.writeString(1, this.title_);
            }
            boolean isEmpty = this.description_.isEmpty();
            int i2 = 0;
            if ((!isEmpty ? 1 : 0) == 1) {
                int i3 = counter + 89;
                lastCounter = i3 % 128;
                int i4 = i3 % 2;
                output.writeString(2, this.description_);
            }
            long id = this.id_;
            if ((id != 0L ? 1 : 0) == 1) {
                int i3 = lastCounter + 59;
                counter = i3 % 128;
                int i4 = i3 % 2;
                output.writeInt64(3, id);
            }
            // Entries are written in list order, the same order MERGE_FROM_STREAM appended them.
            for (; (i2 < this.entries_.size() ? 78 : 23) == 78; i2++) {
                output.writeMessage(4, this.entries_.get(i2));
            }
        }

        @Override
        public final int getSerializedSize() {
            // A value other than -1 is a size already computed by an earlier call.
            int size = this.memoizedSize;
            if (size != -1) {
                int i1 = lastCounter + 39;
                counter = i1 % 128;
                int i2 = i1 % 2;
                return size;
            }
            boolean isEmpty = this.title_.isEmpty();
            int one = 1;
            int i6 = 0;
            int size2;
            if ((!isEmpty ? 1 : 0) != 0) {
                size2 = CodedOutput.computeStringSize(1, this.title_) + 0;
                int i4 = counter + 33;
                lastCounter = i4 % 128;
                int i5 = i4 % 2;
            } else {
                size2 = 0;
            }
            if ((!this.description_.isEmpty() ? 0 : 1) == 0) {
                int i4 = lastCounter + 69;
                counter = i4 % 128;
                if ((i4 % 2 == 0 ? 1 : 0) != 0) {
                    size2 *= CodedOutput.computeStringSize(3, this.description_);
                } else {
                    size2 += CodedOutput.computeStringSize(2, this.description_);
                }
            }
            // A zero id adds nothing, matching writeTo.
            long id = this.id_;
            if ((id != 0L ? 0 : one) == 0) {
                size2 += CodedOutput.computeInt64Size(3, id);
            }
            // Each entry adds computeMessageSize for field 4, mirroring the writeMessage call per
            // entry in writeTo.
            while ((i6 < entries_.size() ? 22 : 78) == 22) {
                size2 += CodedOutput.computeMessageSize(4, this.entries_.get(i6));
                i6++;
                int i4 = counter + 103;
                lastCounter = i4 % 128;
                int i5 = i4 % 2;
            }

            // Cached for later calls, so the fields are expected not to change after sizing.
            memoizedSize = size2;
            return size2;
        }

        /**
         * Delegates to GeneratedMessage.parseFrom with DEFAULT_INSTANCE as the template.
         */
        public static Response parseFrom(CodedInput input)
                throws InvalidProtocolBufferException {
            int i = counter + 125;
            lastCounter = i % 128;
            Response parseResult;
            if ((i % 2 != 0 ? 1 : 0) != 0) {
                parseResult = GeneratedMessage.parseFrom(DEFAULT_INSTANCE, input);
                int length = ((java.lang.Object[]) null).length;
            } else {
                parseResult = GeneratedMessage.parseFrom(DEFAULT_INSTANCE, input);
            }
            return parseResult;
        }

        @Override
        public final java.lang.Object dynamicMethod(
                MethodToInvoke method, java.lang.Object arg1, java.lang.Object arg2) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Response();
                }
                case NEW_BUILDER: {
                    return new Response.Builder();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                // Strings use non-empty as presence and id uses nonzero; visitList decides how the
                // two entry lists combine, and its result replaces entries_.
                case VISIT: {
                    Visitor visitor = (Visitor) arg1;
                    Response other = (Response) arg2;
                    title_ = visitor.visitString(!this.title_.isEmpty(), this.title_,
                            !other.title_.isEmpty(), other.title_);
                    description_ = visitor.visitString(!this.description_.isEmpty(), this.description_,
                            !other.description_.isEmpty(), other.description_);
                    id_ = visitor.visitLong(this.id_ != 0, this.id_,
                            other.id_ != 0, other.id_);
                    entries_ = visitor.visitList(this.entries_, other.entries_);
                    if (visitor == PresenceVisitor.HAS_BITS) {
                        bits |= other.bits;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInput input = (CodedInput) arg1;
                    ExtensionRegistryHolder extensions = (ExtensionRegistryHolder) arg2;
                    boolean done = false;
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            // Tag 24 is 3<<3|0, the id as a varint, and 34 is 4<<3|2, one
                            // length-delimited nested Request.
                            switch (tag) {
                                case 0: {
                                    done = true;
                                    break;
                                }
                                case 10: {
                                    title_ = input.readString();
                                    break;
                                }
                                case 18: {
                                    description_ = input.readString();
                                    break;
                                }
                                case 24: {
                                    id_ = input.readInt64();
                                    break;
                                }
                                case 34: {
                                    // A list that isMutable rejects is swapped for a mutable copy
                                    // before the first add; capacity is 10 for an empty list and
                                    // double the size otherwise, so a frozen list of 3 entries
                                    // becomes a copy with room for 6.
                                    if (!this.entries_.isMutable()) {
                                        ByteUtil.ProtoList<Request> entries = this.entries_;
                                        int newCapacity =
                                                entries.size() == 0 ? 10 : entries.size() * 2;

                                        this.entries_ = entries.mutableCopyWithCapacity(newCapacity);
                                    }
                                    // Each field-4 record holds one nested Request, decoded with
                                    // Request's parser and the same extension registry, then
                                    // appended, so repeated records build up the list.
                                    this.entries_.add(input.readMessage(
                                            Request.parser(), extensions));
                                    break;
                                }
                                default: {
                                    // Unknown fields are skipped, so input with extra fields still
                                    // parses.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // The partly read Response is attached before the exception is wrapped
                            // and rethrown.
                            e.unfinishedMessage = this;
                            throw new RuntimeException(e);
                        } catch (IOException e) {
                            InvalidProtocolBufferException invalidMessage =
                                    new InvalidProtocolBufferException(e.getMessage());
                            invalidMessage.unfinishedMessage = this;
                            throw new RuntimeException(invalidMessage);
                        }
                    }
                }
                case GET_DEFAULT_INSTANCE: {
                    break;
                }
                case GET_PARSER: {
                    // Same double-checked locking as Request: the outer check avoids the lock and
                    // the inner one prevents a second parser.
                    if (PARSER == null) {
                        synchronized (Response.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceParser<Response>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
                case MAKE_IMMUTABLE: {
                    // entries_ is the only collection here; once frozen, a later merge gets a
                    // fresh mutable copy at the isMutable check in MERGE_FROM_STREAM.
                    entries_.makeImmutable();
                    return null;
                }
                default: {
                    throw new UnsupportedOperationException();
                }
            }
            return DEFAULT_INSTANCE;
        }

        static {
            // The default is built and marked immutable once, at class initialization, before
            // builders or parsers use it.
            DEFAULT_INSTANCE = new Response();
            DEFAULT_INSTANCE.makeImmutable();
            int i = counter + 117;
            lastCounter = i % 128;
            if ((i % 2 != 0 ? 14 : 0) == 14) {
                int length = ((java.lang.Object[]) null).length;
            }
        }

        public static final class Builder
                extends GeneratedMessage.Builder<Response, Response.Builder>
                implements ResponseOrBuilder {
            /**
             * Starts from the shared default instance; only NEW_BUILDER can call this private
             * constructor.
             */
            private Builder() {
                super(defaultInstance());
            }
        }

        /**
         * Gives access to the inherited hashCode, bypassing any override.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }
}
