/*
 * Gets or replaces one RegisteredListener and reports an active state.
 */
package com.fensatia.sdk.internal;

public interface ListenerHolder {
    RegisteredListener getListener();

    boolean isActive();

    void setListener(RegisteredListener listener);
}
