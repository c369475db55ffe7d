/*
 * Message that carries no data of its own and expects a ValueResponse holding a String; its
 * constructor passes only the looked-up value to MessageBase.
 */
package ch.clx.map.notification.message;

import ch.clx.map.core.ValueResponse;
import ch.clx.map.messaging.MessageBase;

import app.nativeloader.NativeUtils;

public class GetDeviceTokenMessage
        extends MessageBase<ValueResponse<String>> {
    @SuppressWarnings("unused")
    public static final String TAG = "GetDeviceTokenMessage";

    public GetDeviceTokenMessage() {
        super(NativeUtils.nativeLookup(879));
    }
}
