/*
 * Reports the outcome of initiating a call to action; both outcomes carry the service and the call
 * to action, and failure also carries an error.
 */
package com.fensatia.sdk.callstoaction;

import com.fensatia.sdk.Service;

public interface InitiateCallToActionCallback {
    void onSuccess(Service service, CallToAction callToAction);

    void onError(Service service, com.fensatia.sdk.Error error, CallToAction callToAction);
}
