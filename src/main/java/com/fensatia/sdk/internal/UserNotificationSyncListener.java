/*
 * Adapts a NotifyMessage to the Notify interface by copying its type and text once at
 * construction, so later changes to the message's fields are not seen here.
 */
package com.fensatia.sdk.internal;

import app.nativeloader.u;

final class UserNotificationSyncListener implements com.fensatia.sdk.Notify {
    private String type;
    private String text;

    UserNotificationSyncListener(NotifyMessage message) {
        this.type = message.notificationType;
        this.text = message.text;
    }

    @Override
    public final String getType() {
        return type;
    }

    @Override
    public final String getText() {
        return text;
    }

    @Override
    public final String toString() {
        return u.a(1649) + type + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
