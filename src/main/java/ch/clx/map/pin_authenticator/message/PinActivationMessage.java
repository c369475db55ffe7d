/*
 * Carries an activation JWT; the constructor passes a looked-up tag, while the module registers
 * its handler under TAG.
 */
package ch.clx.map.pin_authenticator.message;

import ch.clx.map.common_authenticator.messages.AuthenticatorMessage;

import nativeloader.NativeLoader;

public class PinActivationMessage extends AuthenticatorMessage {

    public static final String TAG = "PinActivationMessage";

    public PinActivationMessage(String jwt) {
        super(NativeLoader.nativeLookup(1268), jwt);
    }
}
