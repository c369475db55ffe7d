package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An object that writes and reads its own fields (see ExternalizableSerializer).
 */
public interface StreamExternalizable {
    void writeExternal(DataOutputStream out) throws IOException;

    void readExternal(DataInputStream in) throws IOException;
}
