/*
 * Receives a TData item together with the service it belongs to.
 */
package com.fensatia.sdk.listener;

import com.fensatia.sdk.Service;
import com.fensatia.sdk.TData;

public interface TDataListener {

    void onTData(final Service service, final TData tData);

}
