/*
 * Writes an object as an int UID followed by its own externalized fields. It reads the object back
 * by looking the UID up in the registry, creating an instance of the mapped class and letting that
 * instance read its fields. Writer and reader must register each class under the same UID first,
 * or the call throws RuntimeException.
 */
package com.fensatia.sdk.internal;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import app.nativeloader.u;

public final class ExternalizableSerializer {

    protected IdRegistry registry = new IdRegistry();

    public final java.lang.Class register(int uid, java.lang.Class externalizableClass) {
        return (java.lang.Class) registry.register(uid, externalizableClass);
    }

    public final void write(DataOutputStream out, StreamExternalizable externalizable) throws IOException {
        Number uid = (Integer) registry.idOf(externalizable.getClass());
        if (uid == null) {
            throw new RuntimeException(u.a(354) + externalizable.getClass().getName());
        }

        // The UID goes first so that read can choose the class before touching any of the object's
        // data.
        out.writeInt(uid.intValue());
        externalizable.writeExternal(out);
    }

    public final StreamExternalizable read(DataInputStream in) throws IOException {
        int uid = in.readInt();

        java.lang.Class eCls = (java.lang.Class) registry.typeOf(uid);
        if (eCls == null) {
            String uidString = String.valueOf(uid);
            throw new RuntimeException("Please register Externalizable UID: " + uidString);
        }

        StreamExternalizable e = null;
        try {
            // Needs an accessible no-argument constructor; any failure to create the instance is
            // rethrown as an IOException carrying only the message.
            e = (StreamExternalizable) eCls.newInstance();
        } catch (Exception ex) {
            String exMsg = ex.getMessage();
            throw new IOException(exMsg);
        }

        e.readExternal(in);
        return e;
    }

}
