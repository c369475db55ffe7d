package com.fensatia.sdk.internal;

import java.io.InputStream;

/**
 * Base for streams that read from a wrapped {@link InputStream}.
 */
abstract class WrappedInputStream extends InputStream {
	protected final InputStream in;
	private int count;

	/**
	 * Marks a wrapped {@link TerminableInputStream} as terminated and notifies it.
	 */
	protected final void finishStream() {
		if (in instanceof TerminableInputStream) {
			((TerminableInputStream) in).terminated = true;
			((TerminableInputStream) in).onTerminated();
		}
	}

	/**
	 * Crate new {@link WrappedInputStream}.
	 * 
	 * @param in
	 *            the {@link InputStream} to use.
	 * @param count
	 *            the value returned by {@link #getCount()}.
	 */
	WrappedInputStream(InputStream in, int count) {

		this.in = in;
		this.count = count;
	}

	int getCount() {
		return count;
	}
}
