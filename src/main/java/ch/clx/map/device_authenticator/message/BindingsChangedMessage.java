/*
 * Broadcast message announcing a change of bindings and carrying the affected BindingType. Its
 * type string comes from NativeUtils.nativeLookup, not from TAG.
 */
package ch.clx.map.device_authenticator.message;

import ch.clx.map.device_authenticator.BindingType;
import ch.clx.map.messaging.BroadcastMessage;

import app.nativeloader.NativeUtils;

public class BindingsChangedMessage extends BroadcastMessage {

    public static final String TAG = "BindingsChangedMessage";//NON-NLS

    public BindingType bindingType;

    public BindingsChangedMessage(BindingType bindingType) {
        super(NativeUtils.nativeLookup(1028));
        this.bindingType = bindingType;
    }
}
