package com.fensatia.sdk.internal;

/**
 * Turns the secret part of an offline answer (the PIN masked by the service's challenge) into the
 * code the user types in.
 */
public interface SecretTransformer {
    String transform(String secret);
}
