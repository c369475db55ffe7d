package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * Hands out the parts of a constructed octet string one after another (each a setSelectedGroup),
 * then null.
 */
public interface OctetStringPartSource {
    Object getChallenge() throws IOException;
}
