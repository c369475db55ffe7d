/*
 * Carries an authentication JWT; the constructor tag and the module's handler tag both come from
 * native lookups, not TAG.
 */
package ch.clx.map.pin_authenticator.message;

import ch.clx.map.common_authenticator.messages.AuthenticatorMessage;

import nativeloader.NativeLoader;

public class PinAuthenticationMessage extends AuthenticatorMessage {

    public static final String TAG = "PinAuthenticationMessage";

    public PinAuthenticationMessage(String jwt) {
        super(NativeLoader.nativeLookup(715), jwt);
    }
}
