/*
 * Adapts a ByteSequence to CharEscaper.ByteSource by mapping length to size and forwarding byteAt,
 * so CharEscaper.escape can render it.
 */
package com.fensatia.sdk.internal;

final class WrappedByteSource implements CharEscaper.ByteSource {
    final ByteSequence source;

    WrappedByteSource(ByteSequence source) {
        this.source = source;
    }

    @Override
    public final int length() {
        return source.size();
    }

    @Override
    public final byte byteAt(int index) {
        return source.byteAt(index);
    }
}
