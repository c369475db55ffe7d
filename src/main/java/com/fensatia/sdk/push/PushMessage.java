/*
 * Wraps a push payload as a string-to-string map; getData returns the same map instance the
 * constructor received.
 */
package com.fensatia.sdk.push;

import java.util.Map;

public class PushMessage {

    private final Map<String, String> data;

    public PushMessage(final Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return this.data;
    }
}
