/*
 * A Store that also holds notification lists: auth ids set in one call, and values that can be
 * both set and read back.
 */
package com.fensatia.sdk.internal;

import java.util.List;

public interface ListHolder extends Store {

    void setAuthIds(List<ServiceMessages.Notification> authIds);

    List<ServiceMessages.Notification> getValues();

    void setValues(List<ServiceMessages.Notification> quantityNotifications);
}
