package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import strings.StringPool;

/**
 * Pairs a RecordId with its KeyData. write() emits the id, then the key data through KeyDataIo.
 */
public final class KeyRecord implements ExternalRecord {

	protected RecordId recordId = new RecordId();
	protected KeyData keyData = new DefaultKeyData();
	protected StoredRecord record = new StoredRecord(this);

	public KeyRecord() {
		super();
	}

	public KeyRecord(RecordId recordId, KeyData keyData) {
		this.recordId = recordId;
		this.keyData = keyData;
	}

	public final RecordId getRecordId() {
		return this.recordId;
	}

	public final KeyData getKeyData() {
		return this.keyData;
	}

	public final void setKeyData(KeyData keyData) {
		this.keyData = keyData;
	}

	public final StoredRecord getRecord() {
		return this.record;
	}

	public final void setRecord(StoredRecord record) {
		this.record = record;
	}

	@Override
	public final void write(DataOutputStream output) throws IOException {
		recordId.write(output);
		KeyDataIo.INSTANCE.write(output, keyData);
	}

	@Override
	public final void read(DataInputStream input) throws IOException {
		// The whole record is taken as one frame and parsed from a memory copy, so field reads
		// stay inside that frame.
		byte[] buffer = MessageIo.readFrame(input);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(buffer));
		try {
			// A header of 0 selects the fixed layout. Any other value (1 to 255) is the length of
			// the id bytes.
			int header = in.readUnsignedByte();
			if (header == 0) {
				// fixed layout: three skipped bytes, UTF id, skipped int, two byte blocks
				in.readByte();
				in.readByte();
				in.readByte();
				this.recordId = new RecordId(in.readUTF());
				in.readInt();
				this.keyData = new KeyEntry(MessageIo.readBytes(in), new TrustedCertificates(MessageIo.readBytes(in)));
			} else {
				// the header is the length of the id bytes
				byte[] labelData = new byte[header];
				in.readFully(labelData);

				this.recordId = new RecordId(labelData);
				this.keyData = (KeyData) KeyDataIo.INSTANCE.read(in);
			}
		} catch (Exception e) {
			// Parse errors are only printed. Fields keep whatever was assigned before the failure,
			// and load() relies on isValid() to reject such records.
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
