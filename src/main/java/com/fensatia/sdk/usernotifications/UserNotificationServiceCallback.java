/*
 * Delivers either the UserNotificationService for a service or the Error that prevented getting
 * it.
 */
package com.fensatia.sdk.usernotifications;

import com.fensatia.sdk.Service;

public interface UserNotificationServiceCallback {

    void onSuccess(Service service, UserNotificationService userNotificationService);

    void onError(Service service, com.fensatia.sdk.Error error);

}
