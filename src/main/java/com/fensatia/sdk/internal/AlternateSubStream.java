package com.fensatia.sdk.internal;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes objects, and the objects inside them, in their definite-length (basic) form.
 */
final class AlternateSubStream extends DerOutputStream {

    AlternateSubStream(OutputStream out) {
        super(out);
    }

    @Override
    DerOutputStream toAlternateSubStream() {
        return this;
    }

    @Override
    public void writeEncodable(Encodable object) throws IOException {
        if (object == null) {
            throw new IOException("null object detected");
        }
        object.toPrimitive().toBasicForm().encode(this);
    }
}
