package com.fensatia.sdk.internal;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The label an entry is stored under: 1 to 255 bytes, compared by content. It is written as its
 * length byte followed by the bytes.
 */
public final class StoreKey {
    private final byte[] label;

    public StoreKey() {
        this(new byte[0]);
    }

    public StoreKey(byte[] label) {
        this.label = label;
    }

    public StoreKey(String label) {
        this(label.getBytes(StandardCharsets.UTF_8));
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeByte(label.length);
        out.write(label);
    }

    public boolean isValid() {
        return label != null && label.length > 0 && label.length <= 255;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StoreKey && Arrays.equals(label, ((StoreKey) other).label);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(label);
    }

    @Override
    public String toString() {
        return new String(label, StandardCharsets.UTF_8);
    }
}
