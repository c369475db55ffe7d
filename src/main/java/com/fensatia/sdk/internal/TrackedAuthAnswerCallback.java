package com.fensatia.sdk.internal;

import com.fensatia.sdk.Auth;
import com.fensatia.sdk.Service;
import com.fensatia.sdk.callback.AuthAnswerCallback;

/**
 * The app's callback of one auth answer, with the service it was given for: the outcome is logged
 * with the service id and handed on (a null callback hears nothing).
 */
public final class TrackedAuthAnswerCallback implements AuthAnswerCallback {
    private final AuthAnswerCallback callback;
    final String serviceId;

    public TrackedAuthAnswerCallback(AuthAnswerCallback callback, String serviceId) {
        this.callback = callback;
        this.serviceId = serviceId;
    }

    @Override
    public void onSuccess(Service service, Auth auth) {
        SdkLog.log(3, "Auth answered for " + serviceId);
        if (callback != null) {
            callback.onSuccess(service, auth);
        }
    }

    @Override
    public void onError(Service service, com.fensatia.sdk.Error error, Auth auth) {
        SdkLog.log(5, "Auth answer for " + serviceId + " failed: " + error);
        if (callback != null) {
            callback.onError(service, error, auth);
        }
    }
}
