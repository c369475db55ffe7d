package com.fensatia.sdk.internal;

/**
 * The credential a CredentialRecord holds.
 */
public final class CredentialData {
}
