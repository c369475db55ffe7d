package com.fensatia.sdk.internal;

/**
 * Indicates a registration exception.
 */
@SuppressWarnings("serial")
final class RegistrationException extends Exception {

    /**
     * The constructor.
     *
     * @param message The exception message.
     */
    RegistrationException(String message) {
        // Message-only form, usable only within this package.
        super(message);
    }

    /**
     * The constructor.
     *
     * @param message The exception message.
     * @param t Inner exception.
     */
    public RegistrationException(String message, Exception t) {
        // t is kept as the cause, so its stack trace prints with this exception's.
        super(message, t);
    }
}
