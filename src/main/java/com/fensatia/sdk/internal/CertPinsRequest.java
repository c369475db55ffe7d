package com.fensatia.sdk.internal;

import java.util.List;

/**
 * Asks for the certificate pins of the given certificate ids.
 */
public final class CertPinsRequest {
    public List<String> certIds;
}
