package com.fensatia.sdk.internal;

/**
 * Implemented by setForegroundTintList, which counts no-argument valueOf calls as failures.
 */
public interface setForegroundTintBlendMode {
    void valueOf(int resultCode);

    void AppMultifactor(String AppMultifactor);

    void valueOf();
}
