package com.fensatia.sdk.internal;

import java.io.InputStream;

/**
 * One part of a constructed octet string; values gives its octets as a stream.
 */
public interface OctetStringPart {
    InputStream values();
}
