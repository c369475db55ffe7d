package com.fensatia.sdk.internal;

import com.fensatia.sdk.smartmessage.SmartMessageStatus;

/**
 * The read state of smart messages, by type, message id and service id. saveOrGet and save take
 * the new status and return the resulting one.
 */
public interface SmartMessageHandler extends SmartMessageStatusProvider, SmartMessageStatusUpdater {
    void clear(SmartMessageType context, String str, String str2);

    SmartMessageStatus getOrUnread(SmartMessageType context, String str, String str2);

    SmartMessageStatus saveOrGet(SmartMessageStatus smartMessageStatus, SmartMessageType context, String str, String str2);

    SmartMessageStatus save(SmartMessageStatus smartMessageStatus, SmartMessageType context, String str, String str2);

    @Override
    default SmartMessageStatus getStatus(SmartMessageType type, String smartMessageId, String serviceId) {
        return getOrUnread(type, smartMessageId, serviceId);
    }

    @Override
    default void updateStatus(SmartMessageStatus status, SmartMessageType type, String smartMessageId, String serviceId) {
        saveOrGet(status, type, smartMessageId, serviceId);
    }
}
