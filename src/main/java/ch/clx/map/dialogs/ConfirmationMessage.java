/*
 * A dialog request answered by a ConfirmationResponse, built with the string from
 * NativeUtils.nativeLookup(735).
 */
package ch.clx.map.dialogs;

import app.nativeloader.NativeUtils;

public class ConfirmationMessage extends DialogMessage<ConfirmationResponse> {
    public static final String TAG = "ConfirmationMessage";

    public ConfirmationMessage() {
      super(NativeUtils.nativeLookup(735));
    }
}
