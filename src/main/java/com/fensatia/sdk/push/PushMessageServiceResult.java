/*
 * Outcome of handling a push: the service concerned and the push message type.
 */
package com.fensatia.sdk.push;

import com.fensatia.sdk.Service;

public interface PushMessageServiceResult {

    Service getService();

    PushMessageType getType();

}
