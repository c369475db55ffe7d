/*
 * Request message with no payload and EmptyResponse as its reply type, so its reply carries no
 * value; the constructor only passes the looked-up value to RequestMessage.
 */
package ch.clx.map.notification.message;

import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class RequestNotificationPermissionMessage extends RequestMessage<EmptyResponse> {
    public static final String TAG = "RequestNotificationPermissionMessage";

    public RequestNotificationPermissionMessage() {
        super(NativeUtils.nativeLookup(351));
    }
}
