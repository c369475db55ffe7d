package com.fensatia.sdk.internal;

/**
 * The User-Agent header of the SDK's HTTP requests.
 */
public interface UserAgentProvider {
    String getUserAgent();
}
