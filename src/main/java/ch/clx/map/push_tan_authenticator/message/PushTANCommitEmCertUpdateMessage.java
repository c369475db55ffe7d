/*
 * Parameterless message whose reply type is EmptyResponse; its type string is resolved through
 * NativeUtils.nativeLookup and handed to MessageBase.
 */
package ch.clx.map.push_tan_authenticator.message;

import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.MessageBase;

import app.nativeloader.NativeUtils;

public class PushTANCommitEmCertUpdateMessage extends MessageBase<EmptyResponse> {
    public static final String TAG = "PushTANCommitEmCertUpdateMessage";
    public PushTANCommitEmCertUpdateMessage() {
        super(NativeUtils.nativeLookup(858));
    }
}
