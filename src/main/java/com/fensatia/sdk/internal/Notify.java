package com.fensatia.sdk.internal;

import app.nativeloader.NativeUtils;

public final class Notify {
    // Appended to the store name; empty unless set, so a store listed by name reopens under it.
    String prefix = "";
    public Info$OsPrivilege privilege;
    public KeystorePreferences store;
    public String keystoreName;
    public TimeStepper recordStoreManager;

    @Override
    public String toString() {
        // Prints the keystore name, prefix, store and privilege after a looked-up lead-in; null
        // fields print as "null".
        StringBuffer buffer = new StringBuffer(NativeUtils.nativeLookup(1094));
        buffer.append(this.keystoreName);
        buffer.append(", prefix=");
        buffer.append(this.prefix);
        buffer.append(", store=");
        buffer.append(this.store);
        buffer.append(", privilege=");
        buffer.append(this.privilege);
        buffer.append('}');
        return buffer.toString();
    }
}
