package com.fensatia.sdk.internal;

import com.fensatia.sdk.push.config.PushConfigType;

/**
 * The wire code of each push provider that the push details name.
 */
enum PushTypeMapping {
    FCM(PushConfigType.FIREBASE_CLOUD_MESSAGING, "fcm");

    final PushConfigType type;
    final String code;

    PushTypeMapping(PushConfigType type, String code) {
        this.type = type;
        this.code = code;
    }

    /**
     * The mapping of the provider; null for a provider without a wire code.
     */
    static PushTypeMapping getAuthId(PushConfigType type) {
        for (PushTypeMapping mapping : values()) {
            if (mapping.type == type) {
                return mapping;
            }
        }
        return null;
    }
}
