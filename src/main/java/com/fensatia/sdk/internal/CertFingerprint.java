package com.fensatia.sdk.internal;

import java.util.Map;
import java.util.Set;

/**
 * The certificate fingerprints of a version: per algorithm, the fingerprints it may have.
 */
public final class CertFingerprint {
    public String version;
    public Map<String, Set<String>> fingerprints;
}
