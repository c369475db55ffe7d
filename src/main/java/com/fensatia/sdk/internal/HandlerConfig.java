package com.fensatia.sdk.internal;

/**
 * What the handler of a deferred event is run with.
 */
public final class HandlerConfig {
}
