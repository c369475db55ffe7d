/*
 * Response holding the SupportedBiometricMethod that biometric storage reports, kept in a public
 * mutable field.
 */
package ch.clx.map.biometric.messages;

import ch.clx.map.biometric.SupportedBiometricMethod;
import ch.clx.map.messaging.ResponseBase;

public class GetSupportedBiometricMethodResponse extends ResponseBase {
  public SupportedBiometricMethod supportedMethod;

  public GetSupportedBiometricMethodResponse(SupportedBiometricMethod supportedMethod) {
    this.supportedMethod = supportedMethod;
  }
}
