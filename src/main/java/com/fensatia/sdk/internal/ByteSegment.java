package com.fensatia.sdk.internal;

/**
 * Only code in this package can construct one. It adds nothing to ByteValue.
 */
public final class ByteSegment extends ByteValue {
	ByteSegment(byte[] data) {
		super(data);
	}
}
