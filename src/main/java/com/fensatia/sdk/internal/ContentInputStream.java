package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A stream of content that can be read to its end at once.
 */
public class ContentInputStream extends FilterInputStream {
    public ContentInputStream(InputStream in) {
        super(in);
    }

    public byte[] readAll() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n = read(buffer); n != -1; n = read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
