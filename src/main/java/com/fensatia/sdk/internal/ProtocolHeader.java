/*
 * Plain holder for one protocol message's header fields and payload, all public and mutable, with
 * no validation.
 */
package com.fensatia.sdk.internal;

public final class ProtocolHeader {
    public boolean encrypted;
    public int version;
    public long sessionId;
    public long timestamp;
    public long sequence;
    public byte nonce[];
    public byte[] payload;
    public String address;
    public byte type;
    public int length;
    public int status;
}
