package com.fensatia.sdk.internal;

/**
 * The path of the service manager's request for the registered services.
 */
final class ServicePaths {
    static final String defaultPath = "services";

    private ServicePaths() {
    }
}
