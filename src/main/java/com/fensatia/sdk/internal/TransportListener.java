/*
 * Lifecycle notifications for a Transport: opened, changed and closed, each with an int code.
 */
package com.fensatia.sdk.internal;

public interface TransportListener {
    void onClosed(Transport transport, int code);

    void onChanged(Transport transport, int code);

    void onOpened(Transport transport, int code);
}
