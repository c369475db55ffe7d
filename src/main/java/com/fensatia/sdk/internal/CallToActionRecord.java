package com.fensatia.sdk.internal;

/**
 * The state of one call to action in its flow: its service and id, its status and detail.
 */
final class CallToActionRecord {
    String serviceId;
    String id;
    String status;
    String detail;
}
