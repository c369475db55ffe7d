/*
 * Push settings that hold a token, a sender id and a config type; each setter returns a
 * PushConfig, so calls can be chained.
 */
package com.fensatia.sdk.push.config;

public interface PushConfig {

    String getToken();

    PushConfig setToken(final String token);

    String getSenderId();

    PushConfig setSenderId(final String senderId);

    PushConfigType getPushConfigType();

    PushConfig setPushConfigType(final PushConfigType type);

}
