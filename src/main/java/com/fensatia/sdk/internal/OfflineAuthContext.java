/*
 * Immutable holder for the listener, certificate-pinner callback and SDK context that the offline
 * success and error tasks share.
 */
package com.fensatia.sdk.internal;

final class OfflineAuthContext {
    final OfflineAppPinListener listener;
    final com.fensatia.sdk.callback.CertificatePinnerCallback callback;
    final SdkContext context;

    OfflineAuthContext(OfflineAppPinListener listener, com.fensatia.sdk.callback.CertificatePinnerCallback callback, SdkContext context) {
        this.listener = listener;
        this.callback = callback;
        this.context = context;
    }
}
