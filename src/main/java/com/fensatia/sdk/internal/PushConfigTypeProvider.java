/*
 * Supplies a PushConfigType, as FirebasePushConfigTypeProvider does with a fixed value.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.push.config.PushConfigType;

public interface PushConfigTypeProvider {

    PushConfigType getPushConfigType();
}
