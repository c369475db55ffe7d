package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The payload of a record: writes itself to a record's bytes and reads itself back.
 */
public interface ExternalRecord {
    void write(DataOutputStream output) throws IOException;

    void read(DataInputStream input) throws IOException;
}
