/*
 * Reports the SDK version and whether the device counts as rooted. With legacy checking on, a
 * success count of exactly 1 means root; otherwise isDone must return 1.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.u;

public final class Binder implements com.fensatia.sdk.Info {
    private final SourceLayoutResId id;
    private final com.fensatia.sdk.SecurityConfig config;

    public Binder(SourceLayoutResId id, com.fensatia.sdk.SecurityConfig config) {
        this.id = id;
        this.config = config;
    }

    @Override
    public String getVersion() {
        return u.a(694);
    }

    @Override
    public OsPrivilege getOsPrivilege() {
        return (this.config.isLegacyRootCheckingEnabled() ? this.id.current.successCount.get() == 1 : this.id.isDone() == 1)
                ? OsPrivilege.ROOT
                : OsPrivilege.DEFAULT;
    }
}
