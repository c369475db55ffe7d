/*
 * Message whose reply is a ValueResponse holding a Boolean. The default constructor resolves its
 * type through NativeUtils.nativeLookup, and the other constructor accepts an explicit type
 * string.
 */
package ch.clx.map.push_tan_authenticator.message;

import ch.clx.map.core.ValueResponse;
import ch.clx.map.messaging.MessageBase;

import app.nativeloader.NativeUtils;

public class PushTANHasBindingMessage extends MessageBase<ValueResponse<Boolean>> {
    public static final String TAG = "PushTANAuthenticatorHasBindingMessage";
    public PushTANHasBindingMessage() {
        super(NativeUtils.nativeLookup(155));
    }

    public PushTANHasBindingMessage(String type) {
        super(type);
    }
}
