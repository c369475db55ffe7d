/*
 * Request asking whether any biometric binding exists, answered with a ValueResponse of Boolean;
 * the default type name comes from NativeUtils.nativeLookup(2106).
 */
package ch.clx.map.biometric_authenticator.messages;

import app.nativeloader.NativeUtils;
import ch.clx.map.core.ValueResponse;
import ch.clx.map.messaging.MessageBase;

public class BiometricHasBindingMessage extends MessageBase<ValueResponse<Boolean>>  {
    public static final String TAG = "BiometricAuthenticatorHasBindingMessage";

    public BiometricHasBindingMessage() {
        super(NativeUtils.nativeLookup(2106));
    }

    public BiometricHasBindingMessage(String type) {
        super(type);
    }
}
