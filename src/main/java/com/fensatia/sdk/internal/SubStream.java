package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes objects, and the objects inside them, in their DER form.
 */
final class SubStream extends DerOutputStream {

    SubStream(OutputStream out) {
        super(out);
    }

    @Override
    DerOutputStream toSubStream() {
        return this;
    }

    @Override
    public void writeEncodable(Encodable object) throws IOException {
        if (object == null) {
            throw new IOException("null object detected");
        }
        object.toPrimitive().toCanonicalForm().encode(this);
    }
}
