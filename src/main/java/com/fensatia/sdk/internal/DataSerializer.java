package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Writes stored data of any kind with its class, so that it reads back as the same kind. Null is
 * written as absent and reads back as null. Each kind needs a no-argument constructor.
 */
public final class DataSerializer {
    public static final DataSerializer INSTANCE = new DataSerializer();

    private DataSerializer() {
    }

    public void writeObject(DataOutputStream out, SerializableData data) throws IOException {
        out.writeBoolean(data != null);
        if (data != null) {
            out.writeUTF(data.getClass().getName());
            data.write(out);
        }
    }

    public Object readObject(DataInputStream in) throws IOException {
        if (!in.readBoolean()) {
            return null;
        }
        String kind = in.readUTF();
        SerializableData data;
        try {
            data = Class.forName(kind).asSubclass(SerializableData.class).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IOException("Unknown stored data " + kind);
        }
        data.read(in);
        return data;
    }
}
