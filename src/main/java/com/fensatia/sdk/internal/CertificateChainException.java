/*
 * An unchecked exception type that adds nothing to RuntimeException.
 */
package com.fensatia.sdk.internal;

public final class CertificateChainException extends RuntimeException {}
