package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where content comes from: loaded at once, or read as a stream.
 */
public interface ContentSource {
    Content load() throws IOException;

    Content loadUnchecked();

    InputStream stream();
}
