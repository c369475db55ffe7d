package com.fensatia.sdk.internal;

import java.util.Map;
import java.util.Set;

/**
 * The certificate fingerprints of a version (id): per algorithm, the fingerprints it may have.
 * Both fields are null until assigned.
 */
public final class Transakt {
    public Map<String, Set<String>> entries;

    public String id;
}
