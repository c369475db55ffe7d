/*
 * Supplies the fixed FIREBASE_CLOUD_MESSAGING push config type as a PushConfigTypeProvider.
 */
package com.fensatia.sdk.internal;

import com.fensatia.sdk.push.config.PushConfigType;

public final class FirebasePushConfigTypeProvider implements PushConfigTypeProvider {

    private final PushConfigType pushConfigType = PushConfigType.FIREBASE_CLOUD_MESSAGING;
    private static int counter = 1;
    private static int state;

    @Override
    public PushConfigType getPushConfigType() {

        PushConfigType type;

        // state is never assigned in this class, so it stays 0, step is 85 and odd on every call,
        // and the first branch returns the field.
        int step = state + 85;
        counter = step % 128;

        if (step % 2 != 0) {
            type = pushConfigType;
        } else {
            type = pushConfigType;
            Object[] objects = null;
            int length = objects.length;
        }

        return type;
    }
}
