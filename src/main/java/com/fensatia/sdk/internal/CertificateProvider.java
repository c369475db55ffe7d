/*
 * A marker interface whose whole contract comes from CertificateProviderBase.
 */
package com.fensatia.sdk.internal;

public interface CertificateProvider extends CertificateProviderBase {}
