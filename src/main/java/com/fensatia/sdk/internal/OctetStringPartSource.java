package com.fensatia.sdk.internal;

import java.io.IOException;

/**
 * Hands out the parts of a constructed octet string one after another (each an OctetStringPart),
 * then null.
 */
public interface OctetStringPartSource {
    Object getChallenge() throws IOException;
}
