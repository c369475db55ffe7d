/*
 * Parameterless request answered with a GetSupportedBiometricMethodResponse; the name given to
 * RequestMessage comes from NativeUtils.nativeLookup.
 */
package ch.clx.map.biometric.messages;

import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class GetSupportedBiometricMethodMessage
    extends RequestMessage<GetSupportedBiometricMethodResponse> {
  public static final String TAG = "GetSupportedBiometricMethodMessage";

  public GetSupportedBiometricMethodMessage() {
    super(NativeUtils.nativeLookup(808));
  }
}
