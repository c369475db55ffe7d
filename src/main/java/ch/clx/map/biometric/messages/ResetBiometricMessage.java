/*
 * Parameterless request whose handler returns the storage reset promise, answered with an
 * EmptyResponse; its constructor is protected.
 */
package ch.clx.map.biometric.messages;

import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class ResetBiometricMessage extends RequestMessage<EmptyResponse> {
  public static final String TAG = "ResetBiometricMessage";

  protected ResetBiometricMessage() {
    super(NativeUtils.nativeLookup(1279));
  }
}
