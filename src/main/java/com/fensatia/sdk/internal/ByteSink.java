/*
 * Abstract sink whose subclasses write len bytes of buffer from off.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public abstract class ByteSink
{
    public abstract void write(byte[] buffer, int off, int len) throws IOException;
}
