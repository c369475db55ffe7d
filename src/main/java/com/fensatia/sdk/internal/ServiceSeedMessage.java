package com.fensatia.sdk.internal;

/**
 * The seed a service sends, decoded.
 */
public final class ServiceSeedMessage {
    public byte[] seed;
}
