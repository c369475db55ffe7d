package com.fensatia.sdk.internal;

/**
 * An app PIN the service asks for: its request, for a service.
 */
final class EnrolmentAction {
    final PinRequest request;
    private final String serviceId;

    EnrolmentAction(PinRequest request, String serviceId) {
        this.request = request;
        this.serviceId = serviceId;
    }

    String getServiceId() {
        return serviceId;
    }
}
