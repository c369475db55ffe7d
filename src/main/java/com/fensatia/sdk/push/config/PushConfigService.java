/*
 * Reads and replaces the current PushConfig held by the service.
 */
package com.fensatia.sdk.push.config;

public interface PushConfigService {

    void updatePushConfig(final PushConfig config);

    PushConfig getPushConfig();
}
