package com.fensatia.sdk.internal;

import java.util.Collection;
import java.util.List;

/**
 * Certificate callbacks kept by id.
 */
public interface CertificateCallbackStore {
    TrustedCertificateCallback getCallback(String id);

    void saveCallback(TrustedCertificateCallback callback);

    List<String> getCallbackIds();

    Collection<TrustedCertificateCallback> getCallbacks();

    void deleteCallback(String id);
}
