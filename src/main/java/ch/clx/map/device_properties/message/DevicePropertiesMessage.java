/*
 * A request message that expects a DevicePropertiesResponse; its constructor hands RequestMessage
 * the string from NativeUtils.nativeLookup(1158).
 */
package ch.clx.map.device_properties.message;

import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class DevicePropertiesMessage extends RequestMessage<DevicePropertiesResponse> {
    public static final String TAG = "DevicePropertiesMessage";

    public DevicePropertiesMessage() {
      super(NativeUtils.nativeLookup(1158));
    }
}
