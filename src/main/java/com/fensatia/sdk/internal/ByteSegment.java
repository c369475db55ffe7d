package com.fensatia.sdk.internal;

/**
 * Only code in this package can construct one. It adds nothing to ByteData.
 */
public final class ByteSegment extends ByteData {
	ByteSegment(byte[] data) {
		super(data);
	}
}
