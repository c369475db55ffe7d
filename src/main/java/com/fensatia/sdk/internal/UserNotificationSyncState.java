/*
 * Immutable name/value pair exposed as NameValue, built from either internal entry type or from
 * two strings, with value-based equality.
 */
package com.fensatia.sdk.internal;

import java.util.Objects;

import app.nativeloader.u;

final public class UserNotificationSyncState implements com.fensatia.sdk.NameValue {

    private final String name;

    private final String value;

    UserNotificationSyncState(NameValueSpec entry) {
        this.name = entry.name;
        this.value = entry.value;
    }

    UserNotificationSyncState(NameValueGroup.Entry entry) {
        this.name = entry.name;
        this.value = entry.value;
    }

    public UserNotificationSyncState(String name, String value) {
        this.name = name;
        this.value = value;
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
        return u.a(1852) + name + '\'' +
                ", value='" + value + '\'' +
                '}';
    }

    @Override
    public final boolean equals(java.lang.Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so only another UserNotificationSyncState can
        // match, never another NameValue implementation with the same name and value.
        if (o == null || getClass() != o.getClass()) return false;
        UserNotificationSyncState that = (UserNotificationSyncState) o;
        // Objects.equals treats two nulls as equal, so (null, "1") equals another (null, "1").
        return Objects.equals(name, that.name) && Objects.equals(value, that.value);
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields that equals compares, so equal pairs such as ("a", "1") give
        // equal hash codes.
        return Objects.hash(name, value);
    }
}
