/*
 * Abstract base for a positioned, byte-oriented transport. It can open a Connection to an
 * Endpoint, read and write buffers, move its position and notify TransportListener instances.
 * Every member except the two listener methods declares TransportException or
 * TransportUnavailableException, so callers must handle these.
 */
package com.fensatia.sdk.internal;

public abstract class Transport {
    public abstract int available() throws TransportUnavailableException;

    public abstract void close() throws TransportException;

    public abstract String name() throws TransportUnavailableException;

    public abstract Connection open(Endpoint endpoint, ConnectionOptions options) throws TransportUnavailableException;

    public abstract byte[] read(int length) throws TransportException;

    public abstract int readInto(byte[] buffer, int length) throws TransportException;

    /**
     * The offset argument comes first, ahead of the data array and the length.
     */
    public abstract void write(int offset, byte[] data, int length) throws TransportException;

    public abstract void addListener(TransportListener listener);

    public abstract int getPosition() throws TransportException;

    public abstract void removeListener(TransportListener listener);

    public abstract void setPosition(int position) throws TransportException;
}
