package com.fensatia.sdk.internal;

/**
 * What an answer is for: the service that the callback is told about.
 */
public final class ServiceRequest {
    public final com.fensatia.sdk.Service target;

    public ServiceRequest(com.fensatia.sdk.Service target) {
        this.target = target;
    }

    public String getServiceId() {
        return target.getServiceId();
    }
}
