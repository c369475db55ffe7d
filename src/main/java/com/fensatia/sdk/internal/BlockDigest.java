/*
 * Feeds input to a subclass in 4-byte words through processWord and counts the bytes. finish()
 * appends 0x80 and then zeros up to a word boundary, and passes the bit length from before padding
 * to processLength before processBlock.
 */
package com.fensatia.sdk.internal;

public abstract class BlockDigest implements Digest {

	private long byteCount;
	private byte[] xBuf;
	private int xBufOff;

	protected BlockDigest() {
		xBuf = new byte[4];
		xBufOff = 0;
	}

	@Override
	public final void update(byte[] in, int from, int len) {
		// len becomes the end index. For example, from=0 and len=10 with an empty buffer processes
		// words at 0 and 4 directly and buffers the last 2 bytes.
		len = from + len;
		for (; xBufOff != 0 && from < len; from++) {
			updateByte(in[from]);
		}
		for (; len - from > xBuf.length; from += xBuf.length) {
			processWord(in, from);
			byteCount = byteCount + xBuf.length;
		}
		for (; from < len; from++) {
			updateByte(in[from]);
		}
	}

	private void updateByte(byte in) {
		xBuf[xBufOff++] = in;
		if (xBufOff == xBuf.length) {
			processWord(xBuf, 0);
			xBufOff = 0;
		}
		byteCount++;
	}

	protected abstract void processWord(byte[] word, int offset);

	public final void finish() {
		long bitLength = byteCount << 3;
		byte padByte = -128;
		do {
			updateByte(padByte);
			padByte = 0;
		} while (xBufOff != 0);
		processLength(bitLength);
		processBlock();
	}

	@Override
	public void reset() {
		byteCount = 0;
		xBufOff = 0;
		for (int i = 0; i < xBuf.length; i++) {
			xBuf[i] = 0;
		}
	}

	protected abstract void processBlock();

	protected abstract void processLength(long l);

	@Override
	public final int getByteLength() {
		return 64;
	}

}
