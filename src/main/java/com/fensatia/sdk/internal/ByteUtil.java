/*
 * Shared byte-level constants and helpers: two charsets, an empty array with a buffer and a reader
 * over it, marker interfaces, and hash helpers that follow the JDK hashCode conventions, so their
 * results combine like standard hashes.
 */
package com.fensatia.sdk.internal;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.List;
import java.util.RandomAccess;

import app.nativeloader.NativeUtils;

public final class ByteUtil {
    static final Charset charset = Charset.forName(NativeUtils.nativeLookup(759));

    static final Charset latin1 = Charset.forName("ISO-8859-1");

    public static final byte[] EMPTY_BYTES = new byte[0];

    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.wrap(EMPTY_BYTES);

    public static final CodedInput emptyHash = CodedInput.newInstance(EMPTY_BYTES, 0, EMPTY_BYTES.length);

    public interface Bound {
    }

    public interface Validated<T extends Bound> {
    }

    /**
     * Continues hash h over bytes[offset, offset+length) with multiplier 31; for example, h=1 over
     * {2,3} gives (1*31+2)*31+3 = 1026, and a zero length returns h unchanged.
     */
    static int hash(int h, byte[] bytes, int offset, int length) {
        for (int i = offset; i < offset + length; ++i) {
            h = h * 31 + bytes[i];
        }
        return h;
    }

    public static int hashLong(long v) {
        // Same result as Long.hashCode; for example, 1L<<32 gives 1.
        return (int) (v ^ (v >>> 32));
    }

    /**
     * The value's 8 bytes, most significant first.
     */
    public static byte[] fromLong(long v) {
        return ByteBuffer.allocate(8).putLong(v).array();
    }

    public static int hashBoolean(boolean b) {
        return b ? 1231 : 1237;
    }

    public static interface ProtoList<E> extends List<E>, RandomAccess {

        void makeImmutable();

        boolean isMutable();

        ProtoList<E> mutableCopyWithCapacity(int capacity);
    }

}
