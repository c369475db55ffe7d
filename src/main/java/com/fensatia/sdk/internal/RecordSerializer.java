package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Turns a payload into a record's bytes and back.
 */
public final class RecordSerializer {
    private RecordSerializer() {
    }

    public static byte[] serialize(ExternalRecord payload) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(bytes);
        payload.write(output);
        output.flush();
        return bytes.toByteArray();
    }

    /**
     * Reads target from data; an empty record (null) ends the stream at once.
     */
    public static void parse(ExternalRecord target, byte[] data) throws IOException {
        target.read(new DataInputStream(new ByteArrayInputStream(data == null ? new byte[0] : data)));
    }
}
