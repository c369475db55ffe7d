/*
 * Reads '~'-delimited frames in the layout PacketOutputStream writes and serves each frame's
 * content through the inherited byte-array buffer, refilling only when it is used up. Any I/O
 * failure or truncated frame reads as end of stream.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class PacketInputStream extends ByteArrayInputStream {

	protected InputStream in;

	public PacketInputStream(InputStream in) {
		super(new byte[0]);
		this.in = in;
	}

	@Override
	public final synchronized int read() {
		if ((pos == count) && (fillBuffer() == -1)) {
			return -1;
		}
		return super.read();
	}

	@Override
	public final synchronized int read(byte[] b, int off, int len) {
		if ((pos == count) && (fillBuffer() == -1)) {
			return -1;
		}
		return super.read(b, off, len);
	}

	@Override
	public final int available() {
		// Refilling here can block until the next full frame arrives.
		if ((pos == count) && (fillBuffer() == -1)) {
			return 0;
		}
		return count - pos;
	}

	@Override
	public final void close() throws IOException {
		in.close();
	}

	private int fillBuffer() {
		try {
			while (true) {
				int rc;
				do {
					rc = in.read();
				} while (rc != -1 && rc != 126);

				if (rc < 0) {
					return -1;
				}

				int off;
				int len;
				int read;

				// read header; bytes 10 and 11 hold the content length
				buf = new byte[12];
				off = 0;
				len = 12;
				while (len > 0) {
					read = in.read(buf, off, len);
					if (read < 0)
						return -1;
					off += read;
					len -= read;
				}

				// Little-endian length: for example, bytes 10 and 11 of 0x05 and 0x01 give 261.
				count = ((buf[11] & 0xFF) << 8) | (buf[10] & 0xFF);
				// pos stays at count until the frame is complete, so a failed read leaves the
				// buffer looking empty.
				pos = count;

				// read content, and terminator
				buf = new byte[count];
				len = count;
				off = 0;
				while (len > 0) {
					read = in.read(buf, off, len);
					if (read < 0)
						return -1;
					off += read;
					len -= read;
				}

				rc = in.read();

				if (rc < 0) {
					return -1;
				}

				// without its terminator the frame is skipped and the next one is searched
				if (rc == 126 && count > 0) {
					// Zero-length frames, such as those from an empty flush, are skipped as well.
					pos = 0;
					return 0;
				}
			}

		} catch (Exception e) {
			return -1;
		}

	}

}
