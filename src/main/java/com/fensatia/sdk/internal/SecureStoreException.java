/*
 * IOException subtype with an optional FailureDetails, which is null unless a caller sets it.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public final class SecureStoreException extends IOException {
    public FailureDetails details = null;

    public SecureStoreException(String message) {
        super(message);
    }

}
