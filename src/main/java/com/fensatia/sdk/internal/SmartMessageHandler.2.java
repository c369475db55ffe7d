/*
 * Contract for handling smart messages; each method takes a context with a key and value and
 * either reports, resolves, combines with a given status, or signals failure.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.smartmessage.SmartMessageStatus;

public interface SmartMessageHandler {
    void report(SmartMessageStatus smartMessageStatus, SmartMessageContext context, String key, String value);

    SmartMessageStatus resolve(SmartMessageContext context, String key, String value);

    void notifyFailure(SmartMessageContext context, String key, String value);

    SmartMessageStatus combine(SmartMessageStatus smartMessageStatus, SmartMessageContext context, String key, String value);
}
