package com.fensatia.sdk.internal;

/**
 * Generates the OATH code (NameValue) of a TokenSpec.
 */
public final class TokenGenerator {
    public final TokenParameters parameters;
    private final TokenSpec spec;

    public TokenGenerator(TokenSpec spec) {
        this.spec = spec;
        this.parameters = spec.parameters;
    }

    /**
     * @param challengeResponse a challenge response the key is encrypted with first, or null
     */
    public String generate(String challengeResponse, TokenParameters parameters) throws Exception {
        Object[] result = NameValue.values(spec.counter.bytes(spec.offset), parameters.key, challengeResponse,
                parameters.length, parameters.format == 2 ? 10 : 16);
        return (String) result[1];
    }
}
