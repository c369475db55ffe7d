/*
 * A checked exception that can be built with a message or with none.
 */
package com.fensatia.sdk.internal;

public class InternalException extends Exception {
    public InternalException(String message) {
        super(message);
    }

    public InternalException() {
    }
}
