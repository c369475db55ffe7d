package com.fensatia.sdk.internal;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Base of the SDK's generated protobuf-lite messages (its own copy of the lite 3.0 runtime). A
 * message keeps its fields and answers dynamicMethod; this class creates, freezes, merges,
 * compares, writes and parses messages through it.
 */
public abstract class GeneratedMessage<M extends GeneratedMessage<M, B>, B extends GeneratedMessage.Builder<M, B>> {
    /**
     * Set by the generated getSerializedSize; -1 until the size has been counted.
     */
    protected int memoizedSize = -1;
    private int memoizedHashCode;

    /**
     * The fields a parse did not know. The generated parsers skip them (CodedInput.skipField), so
     * this stays null.
     */
    UnknownFieldSet unknownFields;

    /**
     * What dynamicMethod is asked to do.
     */
    public enum MethodToInvoke {
        IS_INITIALIZED,
        VISIT,
        MERGE_FROM_STREAM,
        MAKE_IMMUTABLE,
        NEW_MUTABLE_INSTANCE,
        NEW_BUILDER,
        GET_DEFAULT_INSTANCE,
        GET_PARSER
    }

    protected abstract Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1);

    public abstract void writeTo(CodedOutput output) throws IOException;

    public abstract int getSerializedSize();

    protected final Object dynamicMethod(MethodToInvoke method) {
        return dynamicMethod(method, null, null);
    }

    /**
     * Freezes the repeated fields; a message is frozen once built or parsed.
     */
    protected final void makeImmutable() {
        dynamicMethod(MethodToInvoke.MAKE_IMMUTABLE);
    }

    /**
     * A message without required fields answers IS_INITIALIZED with a non-null value.
     */
    public final boolean isInitialized() {
        return dynamicMethod(MethodToInvoke.IS_INITIALIZED, Boolean.TRUE, null) != null;
    }

    @SuppressWarnings("unchecked")
    public final Parser<M> getParserForType() {
        return (Parser<M>) dynamicMethod(MethodToInvoke.GET_PARSER);
    }

    /**
     * A builder holding a copy of this message.
     */
    @SuppressWarnings("unchecked")
    public final B toBuilder() {
        B builder = (B) dynamicMethod(MethodToInvoke.NEW_BUILDER);
        builder.mergeFrom((M) this);
        return builder;
    }

    final void visit(Visitor visitor, M other) {
        dynamicMethod(MethodToInvoke.VISIT, visitor, other);
    }

    public final ByteString toByteString() {
        return ByteString.copyFrom(toByteArray());
    }

    public final byte[] toByteArray() {
        byte[] result = new byte[getSerializedSize()];
        CodedOutput output = CodedOutput.newInstance(result);
        try {
            writeTo(output);
        } catch (IOException e) {
            throw new IllegalStateException("Writing to a byte array failed", e);
        }
        output.checkNoSpaceLeft();
        return result;
    }

    /**
     * Equal when of the same class with every field equal, as the message's VISIT compares them.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }
        try {
            visit(EqualsVisitor.INSTANCE, (M) other);
        } catch (EqualsVisitor.NotEqualsException e) {
            return false;
        }
        return true;
    }

    /**
     * The text form: a comment line with the object name, then the fields
     * (MessageTextFormat).
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("# ").append(super.toString());
        MessageTextFormat.valueOf(this, text, 0);
        return text.toString();
    }

    final Object getDefaultInstanceForType() {
        return dynamicMethod(MethodToInvoke.GET_DEFAULT_INSTANCE);
    }

    /**
     * Calls a generated accessor; what it throws is rethrown unchecked.
     */
    static Object invokeOrDie(Method method, Object object) {
        try {
            return method.invoke(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot call accessor " + method.getName(), e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException("Accessor " + method.getName() + " failed", e.getCause());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public int hashCode() {
        if (memoizedHashCode == 0) {
            HashCodeVisitor visitor = new HashCodeVisitor();
            visit(visitor, (M) this);
            memoizedHashCode = visitor.hashCode;
        }
        return memoizedHashCode;
    }

    @SuppressWarnings("unchecked")
    static <T extends GeneratedMessage<T, ?>> T parsePartialFrom(T defaultInstance, CodedInput input,
            ExtensionRegistryHolder registry) throws InvalidProtocolBufferException {
        T result = (T) defaultInstance.dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE);
        try {
            result.dynamicMethod(MethodToInvoke.MERGE_FROM_STREAM, input, registry);
            result.makeImmutable();
        } catch (RuntimeException e) {
            // The generated merge wraps its parse failures, with the unfinished message set.
            if (e.getCause() instanceof InvalidProtocolBufferException) {
                throw (InvalidProtocolBufferException) e.getCause();
            }
            throw e;
        }
        return result;
    }

    protected static <T extends GeneratedMessage<T, ?>> T parseFrom(T defaultInstance, CodedInput input)
            throws InvalidProtocolBufferException {
        return checkInitialized(parsePartialFrom(defaultInstance, input, ExtensionRegistryHolder.EMPTY));
    }

    protected static <T extends GeneratedMessage<T, ?>> T parseFrom(T defaultInstance, byte[] data)
            throws InvalidProtocolBufferException {
        return defaultInstance.getParserForType().parseFrom(data);
    }

    protected static <T extends GeneratedMessage<T, ?>> T parseFrom(T defaultInstance, ByteSequence data)
            throws InvalidProtocolBufferException {
        return defaultInstance.getParserForType().parseFrom(data, ExtensionRegistryHolder.EMPTY);
    }

    private static <T extends GeneratedMessage<T, ?>> T checkInitialized(T message)
            throws InvalidProtocolBufferException {
        if (!message.isInitialized()) {
            InvalidProtocolBufferException e = new InvalidProtocolBufferException("Message is missing required fields");
            e.unfinishedMessage = message;
            throw e;
        }
        return message;
    }

    /**
     * Builds a message on a mutable instance, copied before the first change after a build.
     */
    public abstract static class Builder<M extends GeneratedMessage<M, B>, B extends Builder<M, B>> {
        protected M instance;
        protected boolean isBuilt;

        @SuppressWarnings("unchecked")
        protected Builder(M defaultInstance) {
            this.instance = (M) defaultInstance.dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE);
        }

        @SuppressWarnings("unchecked")
        protected final void copyOnWrite() {
            if (isBuilt) {
                M copy = (M) instance.dynamicMethod(MethodToInvoke.NEW_MUTABLE_INSTANCE);
                copy.visit(PresenceVisitor.HAS_BITS, instance);
                instance = copy;
                isBuilt = false;
            }
        }

        public M buildPartial() {
            if (!isBuilt) {
                instance.makeImmutable();
                isBuilt = true;
            }
            return instance;
        }

        public final M build() {
            M result = buildPartial();
            if (!result.isInitialized()) {
                throw new IllegalStateException("Message is missing required fields");
            }
            return result;
        }

        /**
         * Fields set in message replace this builder's; repeated fields are appended.
         */
        @SuppressWarnings("unchecked")
        public B mergeFrom(M message) {
            copyOnWrite();
            instance.visit(PresenceVisitor.HAS_BITS, message);
            return (B) this;
        }
    }

    /**
     * A message that carries extensions besides its fields, kept by descriptor in number order.
     */
    public abstract static class ExtendableMessage<M extends ExtendableMessage<M, B>, B extends Builder<M, B>>
            extends GeneratedMessage<M, B> {
        final FieldSet<ExtensionDescriptor> extensions = FieldSet.newFieldSet();
    }

    /**
     * An extension field: its number, kind and whether it repeats.
     */
    static final class ExtensionDescriptor implements FieldSet.FieldDescriptor<ExtensionDescriptor> {
        final int number;
        private final WireTypes.FieldKind type;
        private final boolean repeated;

        ExtensionDescriptor(int number, WireTypes.FieldKind type, boolean repeated) {
            this.number = number;
            this.type = type;
            this.repeated = repeated;
        }

        @Override
        public boolean isRepeated() {
            return repeated;
        }

        @Override
        public WireTypes.FieldKind getLiteType() {
            return type;
        }

        @Override
        public int compareTo(ExtensionDescriptor other) {
            return Integer.compare(number, other.number);
        }
    }

    /**
     * The parser of a generated message, built on its default instance; ValidatingParser checks
     * what it parses.
     */
    protected static class DefaultInstanceParser<T extends GeneratedMessage<T, ?>> extends ValidatingParser<T> {
        private final T defaultInstance;

        public DefaultInstanceParser(T defaultInstance) {
            this.defaultInstance = defaultInstance;
        }

        @Override
        public T parsePartialFrom(CodedInput input, ExtensionRegistryHolder registry)
                throws InvalidProtocolBufferException {
            return GeneratedMessage.parsePartialFrom(defaultInstance, input, registry);
        }
    }

    /**
     * Walks the fields of two messages of one type. Each call gets this message's value and the
     * other's, with their presence, and answers the value this message keeps.
     */
    interface Visitor {
        boolean visitBoolean(boolean minePresent, boolean mine, boolean otherPresent, boolean other);

        int visitInt(boolean minePresent, int mine, boolean otherPresent, int other);

        long visitLong(boolean minePresent, long mine, boolean otherPresent, long other);

        String visitString(boolean minePresent, String mine, boolean otherPresent, String other);

        ByteString visitBytes(boolean minePresent, ByteString mine, boolean otherPresent, ByteString other);

        <T> ByteUtil.ProtoList<T> visitList(ByteUtil.ProtoList<T> mine, ByteUtil.ProtoList<T> other);

        <T extends GeneratedMessage<T, ?>> T visitMessage(T mine, T other);
    }

    /**
     * The merge: a field present in the other message replaces this one's, lists are joined and
     * messages merged. Generated code also merges presence bits when it is the visitor.
     */
    static final class PresenceVisitor implements Visitor {
        static final PresenceVisitor HAS_BITS = new PresenceVisitor();

        private PresenceVisitor() {
        }

        @Override
        public boolean visitBoolean(boolean minePresent, boolean mine, boolean otherPresent, boolean other) {
            return otherPresent ? other : mine;
        }

        @Override
        public int visitInt(boolean minePresent, int mine, boolean otherPresent, int other) {
            return otherPresent ? other : mine;
        }

        @Override
        public long visitLong(boolean minePresent, long mine, boolean otherPresent, long other) {
            return otherPresent ? other : mine;
        }

        @Override
        public String visitString(boolean minePresent, String mine, boolean otherPresent, String other) {
            return otherPresent ? other : mine;
        }

        @Override
        public ByteString visitBytes(boolean minePresent, ByteString mine, boolean otherPresent, ByteString other) {
            return otherPresent ? other : mine;
        }

        @Override
        public <T> ByteUtil.ProtoList<T> visitList(ByteUtil.ProtoList<T> mine, ByteUtil.ProtoList<T> other) {
            int size = mine.size();
            int otherSize = other.size();
            if (size > 0 && otherSize > 0) {
                if (!mine.isMutable()) {
                    mine = mine.mutableCopyWithCapacity(size + otherSize);
                }
                mine.addAll(other);
            }
            return size > 0 ? mine : other;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T extends GeneratedMessage<T, ?>> T visitMessage(T mine, T other) {
            if (mine != null && other != null) {
                return (T) ((Builder) mine.toBuilder()).mergeFrom(other).build();
            }
            return mine != null ? mine : other;
        }
    }

    /**
     * Throws at the first field that differs.
     */
    static final class EqualsVisitor implements Visitor {
        static final EqualsVisitor INSTANCE = new EqualsVisitor();

        static final class NotEqualsException extends RuntimeException {
            NotEqualsException() {
                super(null, null, false, false);
            }
        }

        private static final NotEqualsException NOT_EQUALS = new NotEqualsException();

        private static void check(boolean equal) {
            if (!equal) {
                throw NOT_EQUALS;
            }
        }

        @Override
        public boolean visitBoolean(boolean minePresent, boolean mine, boolean otherPresent, boolean other) {
            check(minePresent == otherPresent && mine == other);
            return mine;
        }

        @Override
        public int visitInt(boolean minePresent, int mine, boolean otherPresent, int other) {
            check(minePresent == otherPresent && mine == other);
            return mine;
        }

        @Override
        public long visitLong(boolean minePresent, long mine, boolean otherPresent, long other) {
            check(minePresent == otherPresent && mine == other);
            return mine;
        }

        @Override
        public String visitString(boolean minePresent, String mine, boolean otherPresent, String other) {
            check(minePresent == otherPresent && mine.equals(other));
            return mine;
        }

        @Override
        public ByteString visitBytes(boolean minePresent, ByteString mine, boolean otherPresent, ByteString other) {
            check(minePresent == otherPresent && mine.equals(other));
            return mine;
        }

        @Override
        public <T> ByteUtil.ProtoList<T> visitList(ByteUtil.ProtoList<T> mine, ByteUtil.ProtoList<T> other) {
            check(mine.equals(other));
            return mine;
        }

        @Override
        public <T extends GeneratedMessage<T, ?>> T visitMessage(T mine, T other) {
            check(mine == null ? other == null : mine.equals(other));
            return mine;
        }
    }

    /**
     * Sums the fields into a hash code, field by field in the order VISIT walks them.
     */
    static final class HashCodeVisitor implements Visitor {
        int hashCode;

        @Override
        public boolean visitBoolean(boolean minePresent, boolean mine, boolean otherPresent, boolean other) {
            hashCode = 53 * hashCode + (mine ? 1231 : 1237);
            return mine;
        }

        @Override
        public int visitInt(boolean minePresent, int mine, boolean otherPresent, int other) {
            hashCode = 53 * hashCode + mine;
            return mine;
        }

        @Override
        public long visitLong(boolean minePresent, long mine, boolean otherPresent, long other) {
            hashCode = 53 * hashCode + (int) (mine ^ (mine >>> 32));
            return mine;
        }

        @Override
        public String visitString(boolean minePresent, String mine, boolean otherPresent, String other) {
            hashCode = 53 * hashCode + mine.hashCode();
            return mine;
        }

        @Override
        public ByteString visitBytes(boolean minePresent, ByteString mine, boolean otherPresent, ByteString other) {
            hashCode = 53 * hashCode + mine.hashCode();
            return mine;
        }

        @Override
        public <T> ByteUtil.ProtoList<T> visitList(ByteUtil.ProtoList<T> mine, ByteUtil.ProtoList<T> other) {
            hashCode = 53 * hashCode + mine.hashCode();
            return mine;
        }

        @Override
        public <T extends GeneratedMessage<T, ?>> T visitMessage(T mine, T other) {
            hashCode = 53 * hashCode + (mine != null ? mine.hashCode() : 37);
            return mine;
        }
    }
}
