/*
 * A dialog request answered by a NotificationResponse, built with the string from
 * NativeUtils.nativeLookup(1587).
 */
package ch.clx.map.dialogs;

import app.nativeloader.NativeUtils;

public class NotificationMessage extends DialogMessage<NotificationResponse> {
    public static final String TAG = "NotificationMessage";

    public NotificationMessage() {
      super(NativeUtils.nativeLookup(1587));
    }
}
