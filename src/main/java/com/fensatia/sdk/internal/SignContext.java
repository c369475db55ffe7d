package com.fensatia.sdk.internal;

import java.util.Map;

/**
 * A context answer to sign: the context's id, the subject (the key id the results are signed
 * under), the gateway's and the SDK's time, the JWT header (JSON text), the results of the
 * handset's and of the gateway's queries by query name, and the signer.
 */
public final class SignContext {
    public String contextId;
    public String subjectId;
    public long tsgTimestamp;
    public long sdkTimestamp;
    public String header;
    public Map<String, ResultEntry> handsetResults;
    public Map<String, ResultEntry> gatewayResults;
    public CredentialSource signer;

    /**
     * A query's result (JSON text, "" when none) and its status.
     */
    public static final class ResultEntry {
        public String result;
        public ResultStatus status;
    }
}
