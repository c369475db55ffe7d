package com.fensatia.sdk.push.config;

/**
 * The push provider a PushConfig's token belongs to.
 */
public enum PushConfigType {
    FIREBASE_CLOUD_MESSAGING
}
