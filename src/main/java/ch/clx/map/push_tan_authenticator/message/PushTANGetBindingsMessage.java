/*
 * Message whose reply is a GetBindingsResponse. The no-argument constructor takes its type from
 * NativeUtils.nativeLookup, while the other constructor lets the caller pass any type string.
 */
package ch.clx.map.push_tan_authenticator.message;

import ch.clx.map.common_authenticator.messages.GetBindingsResponse;
import ch.clx.map.messaging.MessageBase;

import app.nativeloader.NativeUtils;

public class PushTANGetBindingsMessage extends MessageBase<GetBindingsResponse> {
    public static final String TAG = "PushTANAuthenticatorGetBindingsMessage";

    public PushTANGetBindingsMessage() {
        super(NativeUtils.nativeLookup(1972));
    }

    public PushTANGetBindingsMessage(String type) {
        super(type);
    }
}
