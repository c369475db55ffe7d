/*
 * Notified with a connection context when a connection is established and when it ends.
 */
package com.fensatia.sdk.listener;

import com.fensatia.sdk.ConnectionContext;

public interface ConnectionListener {

    void onConnected(ConnectionContext connectionContext);

    void onDisconnected(ConnectionContext connectionContext);

}
