package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * An HTTP request sent through an eSocket session ({@link PacketBuffer#sendAuthRequest}); the
 * session hands it the response that comes back under its id.
 */
public interface PinnedRequest {
    void onResponse(int responseCode, String message, String[] names, String[] values, byte[] body) throws IOException;

    /** The session closed before the response came. */
    void onClose() throws IOException;
}
