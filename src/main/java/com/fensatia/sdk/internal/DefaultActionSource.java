package com.fensatia.sdk.internal;

/**
 * The source of an action the SDK itself started.
 */
public final class DefaultActionSource implements ActionSource {
}
