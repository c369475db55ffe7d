package com.fensatia.sdk.internal;

/**
 * What the device tells a service in the handshake: the app, the device and its OS, the
 * multifactor capabilities and the device's time (seconds).
 */
public final class HandshakeContext {
    public String appVersion;
    public String appType;
    public String appLanguage;
    public String deviceMake;
    public String deviceModel;
    public String osType;
    public String osVersion;
    public String osPrivilege;
    public boolean fingerprintEnabled;
    public String multifactor;
    public String featureVersion;
    public String secureDataKey;
    public long unixTime;
}
