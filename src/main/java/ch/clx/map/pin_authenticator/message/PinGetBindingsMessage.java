/*
 * Asks for the list of PIN binding IDs and is answered with a GetBindingsResponse; the no-argument
 * constructor uses a looked-up tag, and the other accepts any tag.
 */
package ch.clx.map.pin_authenticator.message;

import ch.clx.map.common_authenticator.messages.GetBindingsResponse;
import ch.clx.map.messaging.MessageBase;

import nativeloader.NativeLoader;

public class PinGetBindingsMessage extends MessageBase<GetBindingsResponse> {
    public static final String TAG = "PinAuthenticatorGetBindingsMessage";

    public PinGetBindingsMessage() {
        super(NativeLoader.nativeLookup(1339));
    }

    public PinGetBindingsMessage(String tag) {
        super(tag);
    }
}
