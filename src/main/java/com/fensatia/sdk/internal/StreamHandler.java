package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * A connection carried inside an eSocket session under a handler id
 * ({@link SecureSocketConnection#register}): its data and its end come as the session's records.
 */
public interface StreamHandler {
    /** Readies the handler's input before it is opened. */
    void prepare();

    /** Readies the handler's output before it is opened. */
    void initialize();

    /** Opens the connection to the address (name) through the session (proxy). */
    Object open(SecureSocketConnection proxy, String name, int attempts, boolean wait) throws IOException;

    void onData(byte[] data) throws IOException;

    /** The other side has ended the connection. */
    void onFinish() throws IOException;

    /** The session is closing. */
    void onClose() throws IOException;
}
