package com.fensatia.sdk.internal;

/**
 * Base of the app's logger types.
 */
public abstract class LoggerBase {
}
