/*
 * Request for the biometric binding ids, answered with a GetBindingsResponse. The no-argument
 * constructor takes its type name from NativeUtils.nativeLookup(1966), while the other constructor
 * uses the name given by the caller.
 */
package ch.clx.map.biometric_authenticator.messages;

import app.nativeloader.NativeUtils;
import ch.clx.map.common_authenticator.messages.GetBindingsResponse;
import ch.clx.map.messaging.MessageBase;

public class BiometricGetBindingsMessage extends MessageBase<GetBindingsResponse> {
    public static final String TAG = "BiometricAuthenticatorGetBindingsMessage";

    public BiometricGetBindingsMessage() {
        super(NativeUtils.nativeLookup(1966));
    }

    public BiometricGetBindingsMessage(String type) {
        super(type);
    }
}
