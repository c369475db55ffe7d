/*
 * Joins the parts pulled from an OctetStringPartSource into one byte stream, asking the source for
 * the next part whenever the current one ends. A null from getChallenge means no parts remain. The
 * two read methods share the current stream and the first-fetch flag, so single-byte and bulk
 * reads can be mixed.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.InputStream;

// Reads the streams handed out by valueOf one after another as a single stream.
final class ConstructedOctetStream extends InputStream {
    /**
     * Stream of the current part; null before the first fetch and again after the source runs out.
     */
    private InputStream AppMultifactor;
    /**
     * True until the first part is fetched; with it false and AppMultifactor null the stream is
     * finished, and both reads return -1 without asking the source again.
     */
    private boolean values = true;
    private final OctetStringPartSource valueOf;

    ConstructedOctetStream(OctetStringPartSource headerViewsCount) {
        this.valueOf = headerViewsCount;
    }

    @Override
    public final int read() throws IOException {
        if (this.AppMultifactor == null) {
            if (!this.values) {
                return -1;
            }
            OctetStringPart group = (OctetStringPart) this.valueOf.getChallenge();
            if (group == null) {
                return -1;
            }
            this.values = false;
            this.AppMultifactor = group.values();
        }
        // Empty parts are skipped: a part whose stream ends at once just moves on to the next one.
        while (true) {
            int read = this.AppMultifactor.read();
            if (read >= 0) {
                return read;
            }
            OctetStringPart next = (OctetStringPart) this.valueOf.getChallenge();
            if (next == null) {
                this.AppMultifactor = null;
                return -1;
            }
            this.AppMultifactor = next.values();
        }
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        int i3 = 0;
        if (this.AppMultifactor == null) {
            if (!this.values) {
                return -1;
            }
            OctetStringPart group = (OctetStringPart) this.valueOf.getChallenge();
            if (group == null) {
                return -1;
            }
            this.values = false;
            this.AppMultifactor = group.values();
        }
        while (true) {
            // Keeps filling across part boundaries, so a 10-byte request over parts of 4 and 6
            // bytes returns 10 in one call; a zero-length request returns 0.
            int read = this.AppMultifactor.read(bArr, i + i3, i2 - i3);
            if (read >= 0) {
                i3 += read;
                if (i3 == i2) {
                    return i3;
                }
                continue;
            }
            OctetStringPart next = (OctetStringPart) this.valueOf.getChallenge();
            if (next == null) {
                this.AppMultifactor = null;
                // Bytes already copied are returned as a short count; -1 comes only when this call
                // copied nothing.
                if (i3 <= 0) {
                    return -1;
                }
                return i3;
            }
            this.AppMultifactor = next.values();
        }
    }
}
