package com.fensatia.sdk.internal;

/**
 * The messages of the secure channel.
 */
public final class SecureMessages {
    private SecureMessages() {
    }

    /**
     * An encrypted payload; its data is split into blocks for the cipher.
     */
    public static final class Payload {
        public final String data;

        public Payload(String data) {
            this.data = data;
        }
    }
}
