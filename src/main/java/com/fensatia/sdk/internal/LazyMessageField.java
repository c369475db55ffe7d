/*
 * Holds a protobuf-style message field either as unparsed bytes (delayedBytes, parsed with
 * parseContext) or as a parsed value. Parsing happens lazily on the first getValue, which needs a
 * default instance to get a parser. memoizedBytes caches the serialized form. setValue clears both
 * byte fields so the next toBytes serializes the new value again. value and memoizedBytes are
 * volatile and are filled with double-checked locking on this.
 */
package com.fensatia.sdk.internal;

public class LazyMessageField {
    private static final ExtensionRegistryHolder EMPTY_CONTEXT = ExtensionRegistryHolder.EMPTY;
    private volatile ByteSequence memoizedBytes;
    protected volatile ProtoMessage value;
    private ExtensionRegistryHolder parseContext;
    private ByteSequence delayedBytes;

    private ByteSequence toBytes() {
        ByteSequence bytes = this.memoizedBytes;
        // Lock-free fast path when the serialized form is already cached.
        if (bytes != null) {
            return bytes;
        }
        // Bytes that were never parsed are returned as they are, with no serialization.
        if (this.delayedBytes != null) {
            return this.delayedBytes;
        }
        // The lock makes concurrent callers serialize only once. A null value serializes to
        // ByteSequence.EMPTY.
        synchronized (this) {
            if (this.memoizedBytes != null) {
                return this.memoizedBytes;
            }
            if (this.value == null) {
                this.memoizedBytes = ByteSequence.EMPTY;
            } else {
                this.memoizedBytes = this.value.toByteSequence();
            }
            bytes = this.memoizedBytes;
            return bytes;
        }
    }

    // Parses the pending bytes once; falls back to the given instance when there are none or they are invalid.
    private void ensureInitialized(ProtoMessage defaultInstance) {
        if (this.value == null) {
            synchronized (this) {
                if (this.value == null) {
                    try {
                        if (this.delayedBytes != null) {
                            this.value = (ProtoMessage) defaultInstance.getParser().parseFrom(this.delayedBytes, this.parseContext);
                            // Reusing the parsed bytes as the cache means toBytes will not
                            // serialize again.
                            this.memoizedBytes = this.delayedBytes;
                        } else {
                            this.value = defaultInstance;
                            this.memoizedBytes = ByteSequence.EMPTY;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        this.value = defaultInstance;
                        this.memoizedBytes = ByteSequence.EMPTY;
                    }
                }
            }
        }
    }

    public final ProtoMessage setValue(ProtoMessage newValue) {
        // Read directly, without ensureInitialized, so this can be null even when unparsed bytes
        // were pending.
        ProtoMessage previous = this.value;
        this.delayedBytes = null;
        this.memoizedBytes = null;
        this.value = newValue;
        return previous;
    }

    public final ProtoMessage getValue(ProtoMessage defaultInstance) {
        ensureInitialized(defaultInstance);
        return this.value;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps hashCode consistent with equals, which can compare a parsed field
        // with an unparsed one.
        return 1;
    }

    @Override
    public boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LazyMessageField)) {
            return false;
        }
        LazyMessageField other = (LazyMessageField) obj;
        ProtoMessage thisValue = this.value;
        ProtoMessage otherValue = other.value;
        // When neither side is parsed, the fields are compared by their byte forms.
        if (thisValue == null && otherValue == null) {
            return toBytes().equals(other.toBytes());
        }
        if (thisValue != null && otherValue != null) {
            return thisValue.equals(otherValue);
        }
        // With mixed forms, the unparsed side is parsed using the parsed side's default instance
        // and the messages are compared.
        if (thisValue != null) {
            return thisValue.equals(other.getValue(thisValue.getDefaultInstance()));
        }
        return getValue(otherValue.getDefaultInstance()).equals(otherValue);
    }
}
