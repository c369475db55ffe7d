/*
 * Asks whether any PIN binding exists and is answered with a boolean ValueResponse; the
 * no-argument constructor uses a looked-up tag, and the other accepts any tag.
 */
package ch.clx.map.pin_authenticator.message;

import ch.clx.map.core.ValueResponse;
import ch.clx.map.messaging.MessageBase;

import nativeloader.NativeLoader;

public class PinHasBindingMessage extends MessageBase<ValueResponse<Boolean>> {

    public static final String TAG = "PinAuthenticatorHasBindingMessage";

    public PinHasBindingMessage() {
        super(NativeLoader.nativeLookup(203));
    }

    public PinHasBindingMessage(String tag) {
        super(tag);
    }
}
