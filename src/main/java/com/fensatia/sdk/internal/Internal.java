package com.fensatia.sdk.internal;

import java.util.List;
import java.util.RandomAccess;

/**
 * Types shared by the generated messages and the runtime.
 */
public final class Internal {
    private Internal() {
    }

    /**
     * A generated enum.
     */
    public interface EnumLite {
    }

    /**
     * The number-to-value map of a generated enum.
     */
    public interface EnumLiteMap<T> {
    }

    /**
     * The converter of a repeated enum field's numbers to values.
     */
    public interface Converter<T> {
    }

    /**
     * The list of a repeated field: frozen with the message, copied before a change.
     */
    public interface ProtobufList<E> extends List<E>, RandomAccess {
        void makeImmutable();

        boolean isMutable();

        ProtobufList<E> mutableCopyWithCapacity(int capacity);
    }
}
