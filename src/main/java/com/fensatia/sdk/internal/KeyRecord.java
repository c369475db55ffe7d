/*
 * Pairs a store key with its key data and with the Record that holds it in the store. read()
 * accepts two layouts, chosen by the first byte. It prints and swallows any parse error, so
 * callers check isValid() to tell whether a usable record was read.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import strings.StringPool;

/**
 * Pairs a StoreKey with its stored data. write() emits the key, then the data through DataSerializer.
 */
public final class KeyRecord implements ExternalRecord {

	protected StoreKey recordId = new StoreKey();
	protected SerializableData keyData = new KeyData();
	/**
	 * Built with this record as payload; the two-argument constructor keeps this default Record.
	 */
	protected Record record = new Record(this);

	public KeyRecord() {
		super();
	}

	public KeyRecord(StoreKey recordId, SerializableData keyData) {
		this.recordId = recordId;
		this.keyData = keyData;
	}

	public final StoreKey getRecordId() {
		return this.recordId;
	}

	public final SerializableData getKeyData() {
		return this.keyData;
	}

	public final void setKeyData(SerializableData keyData) {
		this.keyData = keyData;
	}

	public final Record getRecord() {
		return this.record;
	}

	public final void setRecord(Record record) {
		this.record = record;
	}

	@Override
	public final void write(DataOutputStream output) throws IOException {
		recordId.write(output);
		DataSerializer.INSTANCE.writeObject(output, keyData);
	}

	@Override
	public final void read(DataInputStream input) throws IOException {
		// The whole remaining input is buffered first, so reading past its end throws EOFException
		// and lands in the catch below.
		byte[] buffer = StreamUtils.readAll(input);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(buffer));
		try {
			int header = in.readUnsignedByte();
			if (header == 0) {
				// fixed layout: three skipped bytes, UTF id, skipped int, two byte blocks
				in.readByte();
				in.readByte();
				in.readByte();
				this.recordId = new StoreKey(in.readUTF());
				in.readInt();
				this.keyData = new SignedKeyData(StreamUtils.readShortPrefixed(in), new KeyData(StreamUtils.readShortPrefixed(in)));
			} else {
				// the header is the length of the id bytes
				byte[] labelData = new byte[header];
				in.readFully(labelData);

				this.recordId = new StoreKey(labelData);
				this.keyData = (SerializableData) DataSerializer.INSTANCE.readObject(in);
			}
		} catch (Exception e) {
			// On failure the fields keep whatever was assigned before the error, for example a new
			// id with the previous key data.
			System.out.println("KeyRecord Exception> " + e.getMessage());
		}

	}

	public final boolean isValid() {
		return recordId != null && recordId.isValid() && keyData != null && keyData.isValid();
	}

	@Override
	public final String toString() {
		return StringPool.get(503) + recordId + ", key=" + keyData + '}';
	}

}
