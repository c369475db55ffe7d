package com.fensatia.sdk.internal;

/**
 * Nothing is checked, so either field may be null.
 */
final class NameValueImpl implements com.fensatia.sdk.NameValue {

    final String name;
    final String value;

    NameValueImpl(String name, String value) {
        this.name = name;
        this.value = value;
    }

    NameValueImpl(NameValueSpec spec) {
        this(spec.name, spec.value);
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getValue() {
        return value;
    }

    @Override
    public final String toString() {
        return name + "=" + value;
    }
}
