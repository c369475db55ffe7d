package com.fensatia.sdk.internal;

/**
 * Nothing is checked, so either field may be null.
 */
final class NameValue {

    final String name;
    final String value;

    NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
