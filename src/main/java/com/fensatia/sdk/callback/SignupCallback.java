/*
 * Reports a signup outcome for a service: success, or failure with an error.
 */
package com.fensatia.sdk.callback;

import com.fensatia.sdk.Service;

public interface SignupCallback {

    void onSuccess(Service service);

    void onError(Service service, com.fensatia.sdk.Error error);
}
