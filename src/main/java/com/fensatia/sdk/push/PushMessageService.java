/*
 * Processes one PushMessage and reports the outcome through the given callback.
 */
package com.fensatia.sdk.push;

public interface PushMessageService {

    void handle(final PushMessage message, final PushMessageServiceCallback callback);

}
