/*
 * Parameterless request whose handler returns the setupBiometricStorage promise, typed to answer
 * with an EmptyResponse.
 */
package ch.clx.map.biometric.messages;

import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class SetBiometricMessage extends RequestMessage<EmptyResponse> {
  public static final String TAG = "SetBiometricMessage";

  public SetBiometricMessage() {
    super(NativeUtils.nativeLookup(1));
  }
}
