package com.fensatia.sdk.internal;

/**
 * The state of one call to action in its flow: its service and id, its status and detail; a push
 * auth the gateway's service manager sends carries the auth's sealed payload.
 */
final class CallToActionRecord {
    String serviceId;
    String id;
    String status;
    String detail;
    String payload;
}
