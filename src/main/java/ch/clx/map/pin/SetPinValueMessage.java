/*
 * Request to store a value under a key; PinModule routes it by TAG to IPinStorage.setValue, which
 * asks for a PIN before storing.
 */
package ch.clx.map.pin;

import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

class SetPinValueMessage extends RequestMessage<EmptyResponse> {

  public static final String TAG = "PinService.SetValue";

  public final String key;

  public final String value;

  SetPinValueMessage(String key, String value) {
    super(NativeUtils.nativeLookup(1074));
    this.key = key;
    this.value = value;
  }
}
