package com.fensatia.sdk.internal;

/**
 * A dotted identifier (an object identifier such as 1.2.840.113549), given as text or as the
 * base-128 encoded body of its DER form.
 */
public abstract class IdentifierBase {
    protected final String identifier;

    IdentifierBase(String identifier) {
        this.identifier = identifier;
    }

    IdentifierBase(byte[] body) {
        StringBuilder text = new StringBuilder();
        long value = 0;
        boolean first = true;
        for (byte b : body) {
            value = (value << 7) | (b & 0x7f);
            if ((b & 0x80) != 0) {
                continue;
            }
            if (first) {
                int head = value < 40 ? 0 : value < 80 ? 1 : 2;
                text.append(head).append('.').append(value - 40L * head);
                first = false;
            } else {
                text.append('.').append(value);
            }
            value = 0;
        }
        this.identifier = text.toString();
    }

    @Override
    public String toString() {
        return identifier;
    }
}
