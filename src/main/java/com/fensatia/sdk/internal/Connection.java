package com.fensatia.sdk.internal;

/**
 * The connection to the gateway. isEmpty and size tell the requests waiting for it; size may
 * throw ConnectionException.
 */
public interface Connection extends ConnectionController {
    boolean isEmpty();

    int size() throws ConnectionException;

    void connect(com.fensatia.sdk.callback.ConnectCallback callback);

    void disconnect();

    boolean isConnected();

    /**
     * @return The connection of the SDK instance, or null before TransaktSDK.init.
     */
    static Connection current() {
        SdkCore core = SdkCore.current;
        return core == null ? null : core.connection;
    }
}
