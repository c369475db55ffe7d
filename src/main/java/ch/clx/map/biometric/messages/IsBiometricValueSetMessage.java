/*
 * Request carrying a storage key, answered with an OperationResponse telling whether biometric
 * storage holds a value under it.
 */
package ch.clx.map.biometric.messages;

import ch.clx.map.core.OperationResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class IsBiometricValueSetMessage extends RequestMessage<OperationResponse> {
  public static final String TAG = "IsBiometricValueSetMessage";
  public final String key;

  public IsBiometricValueSetMessage(String key) {
    super(NativeUtils.nativeLookup(1824));
    this.key = key;
  }
}
