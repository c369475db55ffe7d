/*
 * Two-way byte transform: encode and decode map byte arrays and may throw.
 */
package com.fensatia.sdk.internal;

public interface Info$OsPrivilege {
    byte[] encode(final byte[] data) throws Exception;

    byte[] decode(final byte[] data) throws Exception;
}
