/*
 * Final byte-string type whose package-private constructor passes the encoded bytes unchanged to
 * ByteStringBase.
 */
package com.fensatia.sdk.internal;

public final class ByteString extends ByteStringBase {

    ByteString(byte[] ENCODED) {
        super(ENCODED);
    }
}
