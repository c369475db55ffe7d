/*
 * Parameterless request whose reply wraps a String value in a ValueResponse; its type string comes
 * from NativeUtils.nativeLookup and is passed to RequestMessage.
 */
package ch.clx.map.push_tan_authenticator.message;

import ch.clx.map.core.ValueResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class PushTANGetEmCertIdMessage extends RequestMessage<ValueResponse<String>> {
    public static final String TAG = "PushTANGetEmCertIdMessage";
    public PushTANGetEmCertIdMessage() {
        super(NativeUtils.nativeLookup(375));
    }
}
