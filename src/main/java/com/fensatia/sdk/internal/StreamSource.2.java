package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A ContentSource opened as a raw or data stream; either call may throw IOException.
 */
public interface StreamSource extends ContentSource {
    InputStream openStream() throws IOException;

    DataInputStream openDataStream() throws IOException;
}
