package com.fensatia.sdk.internal;

import java.util.Map;
import java.util.Set;

/**
 * The certificate pins of each service: pin hashes by key, encoded certificates, and the pin ids
 * still to be fetched, which request fetches.
 */
public interface PinStore {
    Map<String, Set<String>> getPins(String serviceId);

    Set<String> getEncodedCertificates(String serviceId);

    Set<String> getPendingIds(String serviceId);

    void request(String serviceId, String pinId);
}
