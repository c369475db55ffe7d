/*
 * Request with a storage key and a Base64 text value, which the handler decodes to bytes and
 * stores under the key; answered with EmptyResponse.
 */
package ch.clx.map.biometric.messages;

import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class SetBiometricValueMessage extends RequestMessage<EmptyResponse> {
  public static final String TAG = "SetBiometricValueMessage";

  public final String key;
  public final String value;

  public SetBiometricValueMessage(String key, String value) {
    super(NativeUtils.nativeLookup(1217));
    this.key = key;
    this.value = value;
  }
}
