/*
 * Request message with no payload whose reply type is NotificationAuthorizationStateResponse; the
 * constructor passes the value from NativeUtils.nativeLookup to RequestMessage, and the generic
 * type ties the request to that reply.
 */
package ch.clx.map.notification.message;

import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class NotificationAuthorizationStateMessage
    extends RequestMessage<NotificationAuthorizationStateResponse> {
    @SuppressWarnings({"unused", "WeakerAccess"})
    public static final String TAG = "NotificationAuthorizationStateMessage";

    public NotificationAuthorizationStateMessage() {
        super(NativeUtils.nativeLookup(1913));
    }
}
