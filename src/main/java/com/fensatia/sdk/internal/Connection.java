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
     * The request that tells the gateway the connection is in use (its SessionTask's request): the
     * session's ping, in the SDK's own feature version, as one session carries every service.
     */
    default Object value() {
        return RegistrationListener.ping(SecureDataCallback.featureVersion);
    }

    /**
     * @return The connection of the SDK instance, or null before TransaktSDK.init.
     */
    static Connection current() {
        ConnectionManager core = ConnectionManager.instance;
        return core == null ? null : SdkCoreKt.connection(core);
    }
}
