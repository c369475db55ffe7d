package com.fensatia.sdk.internal;

/**
 * A code to generate: its parameters and its moving factor, shifted by the offset.
 */
public final class TokenSpec {
    final TokenParameters parameters;
    final TimeCounter counter;
    final long offset;

    public TokenSpec(TokenParameters parameters, TimeCounter counter, long offset) {
        this.parameters = parameters;
        this.counter = counter;
        this.offset = offset;
    }
}
