/*
 * Channel that hands out an output stream, either raw or wrapped as a DataOutputStream; either
 * call may throw IOException.
 */
package com.fensatia.sdk.internal;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public interface OutputChannel extends Channel {

    DataOutputStream getDataOutputStream() throws IOException;

    OutputStream getOutputStream() throws IOException;
}
