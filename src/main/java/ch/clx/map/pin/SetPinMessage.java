/*
 * Request to set or change the PIN; PinModule routes it by TAG to IPinStorage.setPin.
 */
package ch.clx.map.pin;

import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class SetPinMessage extends RequestMessage<EmptyResponse> {

  public static final String TAG = "PinService.Set";

  public SetPinMessage() {
    super(NativeUtils.nativeLookup(1841));
  }
}
