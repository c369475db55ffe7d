/*
 * Read-only view of one push setting: its name, config type, enabled flag and value.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.push.config.PushConfigType;

public interface PushSettings {

    String getName();

    PushConfigType getPushConfigType();

    boolean isEnabled();

    String getValue();
}
