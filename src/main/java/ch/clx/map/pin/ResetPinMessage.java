/*
 * Request that clears PIN storage; PinModule routes it by TAG to IPinStorage.reset, which resolves
 * at once.
 */
package ch.clx.map.pin;

import ch.clx.map.messaging.EmptyResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.NativeUtils;

public class ResetPinMessage extends RequestMessage<EmptyResponse> {

  public ResetPinMessage() {
    super(NativeUtils.nativeLookup(384));
  }

  public static final String TAG = "PinService.Reset";
}
