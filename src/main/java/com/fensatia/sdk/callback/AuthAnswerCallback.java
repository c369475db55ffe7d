package com.fensatia.sdk.callback;

import com.fensatia.sdk.Auth;
import com.fensatia.sdk.Service;

/**
 * Both outcomes carry the Auth, so a failed answer can still be matched to its request.
 */
public interface AuthAnswerCallback {
    /**
     * @param service The service that corresponds to the Auth.
     * @param auth The received Auth.
     */
    void onSuccess(Service service, Auth auth);

    /**
     * @param service The service that corresponds to the Auth.
     * @param auth The auth that could not be handled.
     */
    void onError(Service service, com.fensatia.sdk.Error error, Auth auth);
}
