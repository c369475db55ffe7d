/*
 * Parameterless request that expects an EmptyResponse; its type string is looked up with
 * NativeUtils.nativeLookup and passed to RequestMessage.
 */
package ch.clx.map.push_tan_authenticator.message;

import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class PushTANGenerateOTPMessage extends RequestMessage<EmptyResponse> {
    public static final String TAG = "PushTANGenerateOTPMessage";
    public PushTANGenerateOTPMessage() {
        super(NativeUtils.nativeLookup(948));
    }
}
