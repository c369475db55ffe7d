/*
 * Request carrying a storage key, answered with a ValueResponse of the stored bytes as Base64
 * text; its constructor is protected.
 */
package ch.clx.map.biometric.messages;

import ch.clx.map.core.ValueResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class GetBiometricValueMessage extends RequestMessage<ValueResponse<String>> {
  public static final String TAG = "GetBiometricValueMessage";

  public final String key;

  protected GetBiometricValueMessage(String key) {
    super(NativeUtils.nativeLookup(1390));
    this.key = key;
  }
}
