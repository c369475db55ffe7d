package com.fensatia.sdk.internal;

/**
 * Thrown for a parsed message that lacks required fields.
 */
public final class getCheckedItemPosition extends RuntimeException {
    public getCheckedItemPosition() {
        super("Message is missing required fields");
    }
}
