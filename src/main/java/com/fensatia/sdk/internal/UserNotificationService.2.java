/*
 * Declares one method that turns notification bytes and an int type into bytes and may throw
 * IOException.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;

public interface UserNotificationService {
    byte[] process(byte[] notificationContent, int type) throws IOException;
}
