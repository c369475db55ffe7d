/*
 * Parameterless request answered with an OperationResponse; TAG is its handler key, while its
 * RequestMessage name comes from NativeUtils.nativeLookup.
 */
package ch.clx.map.biometric.messages;

import ch.clx.map.core.OperationResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class CanUseBiometricMessage extends RequestMessage<OperationResponse> {
  public static final String TAG = "CanUseBiometricMessage";

  public CanUseBiometricMessage() {
    super(NativeUtils.nativeLookup(1544));
  }
}
