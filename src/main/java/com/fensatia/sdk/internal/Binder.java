package com.fensatia.sdk.internal;

import app.nativeloader.u;

public final class Binder implements com.fensatia.sdk.Info {
    private final InfoRegistry id;
    private final com.fensatia.sdk.SecurityConfig config;

    public Binder(InfoRegistry id, com.fensatia.sdk.SecurityConfig config) {
        this.id = id;
        this.config = config;
    }

    @Override
    public String getVersion() {
        return u.a(694);
    }

    @Override
    public OsPrivilege getOsPrivilege() {
        return (this.config.isLegacyRootCheckingEnabled() ? this.id.values.result.get() == 1 : this.id.valueOf() == 1)
                ? OsPrivilege.ROOT
                : OsPrivilege.DEFAULT;
    }
}
