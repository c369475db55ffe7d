/*
 * Receives a Notify item together with the service it belongs to.
 */
package com.fensatia.sdk.listener;

import com.fensatia.sdk.Notify;
import com.fensatia.sdk.Service;

public interface NotifyListener {

    void onNotify(Service service, Notify notify);

}
