/*
 * Parameterless request that is answered with a PushTANHasEmCertChangedResponse; its type string
 * is resolved by NativeUtils.nativeLookup and passed to RequestMessage.
 */
package ch.clx.map.push_tan_authenticator.message;

import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class PushTANHasEmCertChangedMessage extends RequestMessage<PushTANHasEmCertChangedResponse> {
    public static final String TAG = "PushTANHasEmCertChangedMessage";
    public PushTANHasEmCertChangedMessage() {
        super(NativeUtils.nativeLookup(74));
    }
}
