/*
 * Broadcast message that carries a device token string, fixed at construction; the base class
 * receives the value returned by NativeUtils.nativeLookup.
 */
package ch.clx.map.notification.message;

import ch.clx.map.messaging.BroadcastMessage;

import app.nativeloader.NativeUtils;

public class DeviceTokenMessage extends BroadcastMessage {
    public final static String TAG = "DeviceTokenMessage";
    public final String deviceToken;

    public DeviceTokenMessage(String token) {
        super(NativeUtils.nativeLookup(474));
        this.deviceToken = token;
    }
}
