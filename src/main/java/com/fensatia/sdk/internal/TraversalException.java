/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package com.fensatia.sdk.internal;

final class TraversalException extends RuntimeException {
    TraversalException(String message) {
        super(message);
    }
}
