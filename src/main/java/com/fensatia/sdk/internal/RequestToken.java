package com.fensatia.sdk.internal;

/**
 * The random bytes that mark one answer request.
 */
final class RequestToken {
    final byte[] value;

    RequestToken(byte[] value) {
        this.value = value;
    }
}
