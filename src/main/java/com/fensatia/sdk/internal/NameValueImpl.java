package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.List;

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

    static List<com.fensatia.sdk.NameValue> fromProtoList(List<NotificationProtos.NameValue> protos) {
        List<com.fensatia.sdk.NameValue> nameValues = new ArrayList<>();
        for (NotificationProtos.NameValue proto : protos) {
            nameValues.add(new NameValueImpl(proto.getName(), proto.getValue()));
        }
        return nameValues;
    }
}
