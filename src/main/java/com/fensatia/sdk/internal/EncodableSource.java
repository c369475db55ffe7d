package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * An object still being parsed from a stream: loadValue reads the rest of it, and toPrimitive does
 * the same with read failures made unchecked.
 */
public interface EncodableSource extends Encodable {

    EncodedPrimitive loadValue() throws IOException;
}
