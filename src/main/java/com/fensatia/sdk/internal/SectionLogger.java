package com.fensatia.sdk.internal;

/**
 * Logs a section of a CredentialRecord.
 */
public interface SectionLogger {
}
