package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

public final class Notify {
    String prefix;
    public Info$OsPrivilege translator;
    public RecordStoreManager recordStoreManager;
    public String name;

    @Override
    public String toString() {
        // Prints the name, prefix, record store and translator after a looked-up lead-in; null
        // fields print as "null".
        StringBuffer buffer = new StringBuffer(NativeUtils.nativeLookup(1094));
        buffer.append(this.name);
        buffer.append(", prefix=");
        buffer.append(this.prefix);
        buffer.append(", recordStoreManager=");
        buffer.append(this.recordStoreManager);
        buffer.append(", translator=");
        buffer.append(this.translator);
        buffer.append('}');
        return buffer.toString();
    }
}
