package com.fensatia.sdk.internal;

/**
 * What the push details tell the gateway: the device's identity, its push token and the app id.
 */
public final class PushRegistration {
    public String identity;
    public String push;
    public String appId;
}
