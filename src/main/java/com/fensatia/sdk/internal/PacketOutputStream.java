/*
 * Buffers writes and emits them as one frame per flush(), numbering the frames with blockIndex.
 * close() flushes pending bytes and closes the stream even if that flush fails.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class PacketOutputStream extends ByteArrayOutputStream {

	protected OutputStream out;
	private int blockIndex = 0;

	public PacketOutputStream(OutputStream out) {
		this.out = out;
	}

	// frame: '~', 4-byte block index, 6 zero bytes, 2-byte length, content, '~'
	@Override
	public final void flush() throws IOException {
		out.write('~');
		out.write(blockIndex);
		out.write(blockIndex >> 8);
		out.write(blockIndex >> 16);
		out.write(blockIndex >> 24);
		blockIndex++;
		byte[] f = new byte[6];
		out.write(f);
		// Only the low 16 bits of count are written, low byte first, so a frame can carry at most
		// 65535 bytes for the reader.
		out.write(count);
		out.write(count >> 8);
		out.write(buf, 0, count);
		out.write('~');
		out.flush();
		count = 0;
	}

	@Override
	public final void close() throws IOException {
		try {
			if (count > 0) {
				flush();
			}
		} finally {
			out.close();
		}
	}

}
