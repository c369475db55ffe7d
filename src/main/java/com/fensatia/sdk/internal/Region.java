package com.fensatia.sdk.internal;

/**
 * The base of the service manager's paths for one service (base, segment, service id).
 */
final class Region {
    static final String basePath = "services/";

    private Region() {
    }
}
