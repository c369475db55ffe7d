/*
 * Holds a byte array that can be compared by content, hashed, printed, and written to or read from
 * a data stream. The array comes from a string's bytes, from a given array, or from read, which
 * replaces it with a length-prefixed block from StreamUtils. write emits the length as one byte
 * and then the bytes.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import strings.EncodedStrings;

public class BinaryValue implements ExternalRecord {
	protected byte[] values = {};

	public BinaryValue() {
	}

	public BinaryValue(String value) {
		values = stringToBytes(value);
	}

	public BinaryValue(byte[] value) {
		values = value;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final BinaryValue other = (BinaryValue) obj;
		if (!ArrayOps.areEqual(values, other.values)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		for (int i = 0; i < values.length; i++) {
			// Bytes are sign-extended before shifting by index mod 4: 0x01 at index 2 adds 4,
			// while a negative byte lowers the sum.
			hash += values[i] << (i % 4);
		}
		return 329 + hash;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(EncodedStrings.decode(541));
		sb.append(new String(values)).append('}');
		return sb.toString();
	}

	@Override
	public final void write(DataOutputStream stream) throws IOException {
		// writeByte writes only the low eight bits of the length, e.g. 3 for a three-byte array.
		stream.writeByte(values.length);
		stream.write(values);
	}

	@Override
	public final void read(DataInputStream stream) throws IOException {
		values = StreamUtils.readBytePrefixed(stream);
	}

	private static byte[] stringToBytes(String value) {
		// getBytes without a charset uses the platform default encoding.
		return value.getBytes();
	}

	public final boolean hasValue() {
		// A null array from the byte[] constructor counts as having no value rather than failing.
		return this.values != null && this.values.length > 0;
	}

}
