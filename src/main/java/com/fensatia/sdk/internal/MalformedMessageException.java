package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * An eSocket record with another number of fields than its command has.
 */
public final class MalformedMessageException extends IOException {
    public MalformedMessageException() {
        super("Malformed message.");
    }
}
