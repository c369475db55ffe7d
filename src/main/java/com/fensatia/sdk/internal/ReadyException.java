/*
 * Unchecked exception that carries only a message and adds no fields or behavior.
 */
package com.fensatia.sdk.internal;

final class ReadyException extends RuntimeException {
    ReadyException(String str) {
        super(str);
    }
}
