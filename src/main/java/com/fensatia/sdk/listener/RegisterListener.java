/*
 * Notified with the affected service when it is registered and when it is unregistered.
 */
package com.fensatia.sdk.listener;

import com.fensatia.sdk.Service;

public interface RegisterListener {

    void onRegister(final Service service);

    void onUnregister(final Service service);

}
