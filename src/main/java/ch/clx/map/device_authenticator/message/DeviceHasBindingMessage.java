/*
 * Message whose expected reply is a ValueResponse of Boolean. The no-argument constructor takes
 * its type from NativeUtils.nativeLookup, while the other constructor lets the caller supply the
 * type.
 */
package ch.clx.map.device_authenticator.message;

import ch.clx.map.core.ValueResponse;
import ch.clx.map.messaging.MessageBase;

import app.nativeloader.NativeUtils;

public class DeviceHasBindingMessage extends MessageBase<ValueResponse<Boolean>> {
    
    public static final String TAG = "DeviceAuthenticatorHasBindingMessage";//NON-NLS
    
    public DeviceHasBindingMessage() {
        super(NativeUtils.nativeLookup(988));
    }
    
    public DeviceHasBindingMessage(String type) {
        super(type);
    }
}
