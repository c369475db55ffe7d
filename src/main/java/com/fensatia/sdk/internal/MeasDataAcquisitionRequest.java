package com.fensatia.sdk.internal;

import java.util.Map;

/**
 * A context request of the gateway: the JWT header (JSON text) to sign the results under, the
 * context's id, the gateway's time, how long it holds (seconds) and the queries for the handset and
 * for the gateway (null when not sent), each query name mapped to its fields.
 */
public final class MeasDataAcquisitionRequest {
    public final String jwtHeader;
    public final String contextId;
    public final long tsgTimestamp;
    public final long ttlSeconds;
    public final Map<String, Map<String, String>> handsetQueries;
    public final Map<String, Map<String, String>> sgQueries;

    public MeasDataAcquisitionRequest(String jwtHeader, String contextId, long tsgTimestamp, long ttlSeconds,
            Map<String, Map<String, String>> handsetQueries, Map<String, Map<String, String>> sgQueries) {
        this.jwtHeader = jwtHeader;
        this.contextId = contextId;
        this.tsgTimestamp = tsgTimestamp;
        this.ttlSeconds = ttlSeconds;
        this.handsetQueries = handsetQueries;
        this.sgQueries = sgQueries;
    }
}
