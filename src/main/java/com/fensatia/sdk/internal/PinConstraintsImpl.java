package com.fensatia.sdk.internal;

/**
 * The lengths an app PIN to be chosen may have, as the auth's app PIN settings give them.
 */
final class PinConstraintsImpl implements com.fensatia.sdk.PinConstraints {
    private final PinSettings properties;

    PinConstraintsImpl(PinSettings properties, String[] flags) {
        this.properties = properties;
    }

    @Override
    public int getMaxLength() {
        return properties.maxLength;
    }

    @Override
    public int getMinLength() {
        return properties.minLength;
    }
}
