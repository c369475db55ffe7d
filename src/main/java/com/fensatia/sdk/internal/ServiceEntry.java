package com.fensatia.sdk.internal;

/**
 * A registered service: its id and version and, when the gateway sends them, its name, host, port
 * and eSocket protocol version.
 */
public final class ServiceEntry {
    public String id;
    public String version;
    public String name;
    public String hostname;
    public int port;
    public int protocolVersion;
}
