package com.fensatia.sdk.internal;

/**
 * Tells the protocol version a service speaks, as dotted text such as "1.2".
 */
public interface VersionLookup {

    String getVersion(String serviceId);
}
