package com.fensatia.sdk.internal;

import com.fensatia.sdk.smartmessage.SmartMessageStatus;

/**
 * merge and update take the current status and return the resulting one.
 */
public interface SmartMessageHandler {
    void clear(MessageContext context, String str, String str2);

    SmartMessageStatus create(MessageContext context, String str, String str2);

    SmartMessageStatus merge(SmartMessageStatus smartMessageStatus, MessageContext context, String str, String str2);

    SmartMessageStatus update(SmartMessageStatus smartMessageStatus, MessageContext context, String str, String str2);
}
