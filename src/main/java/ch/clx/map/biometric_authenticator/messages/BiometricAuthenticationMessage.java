/*
 * Message carrying a JWT that requests biometric authentication; its type name comes from
 * NativeUtils.nativeLookup(578) rather than from TAG.
 */
package ch.clx.map.biometric_authenticator.messages;

import app.nativeloader.NativeUtils;
import ch.clx.map.common_authenticator.messages.AuthenticatorMessage;

public class BiometricAuthenticationMessage extends AuthenticatorMessage {
    public static final String TAG = "BiometricAuthenticationMessage";

    public BiometricAuthenticationMessage(String jwt) {
        super(NativeUtils.nativeLookup(578), jwt);
    }
}
