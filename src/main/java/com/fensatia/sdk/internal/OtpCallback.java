/*
 * Unchecked exception that carries only a message string.
 */
package com.fensatia.sdk.internal;

final class OtpCallback extends RuntimeException {
    OtpCallback(String str) {
        super(str);
    }
}
