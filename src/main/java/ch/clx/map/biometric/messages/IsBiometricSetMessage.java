/*
 * Parameterless request answered with an OperationResponse; its module handler is keyed by a
 * looked-up name rather than TAG.
 */
package ch.clx.map.biometric.messages;

import ch.clx.map.core.OperationResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class IsBiometricSetMessage extends RequestMessage<OperationResponse> {
  public static final String TAG = "IsBiometricSetMessage";

  protected IsBiometricSetMessage() {
    super(NativeUtils.nativeLookup(1195));
  }
}
