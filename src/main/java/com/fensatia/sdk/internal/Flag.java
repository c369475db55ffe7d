/*
 * Holds one boolean, set at construction, which valueOf() returns.
 */
package com.fensatia.sdk.internal;

public class Flag implements CipherParams {
    boolean enabled;

    public Flag(boolean z) {
        this.enabled = z;
    }

    public final boolean valueOf() {
        return this.enabled;
    }
}
