package com.fensatia.sdk.internal;

/**
 * What a DurationOperation is built from: the dispatcher its requests go through and its data.
 */
final class OperationConfig {
    RequestDispatcher dispatcher;
    OperationData data;
}
