/*
 * Request message that carries a key and expects a ValueResponse holding a String, the same reply
 * type IPinStorage.getValue produces.
 */
package ch.clx.map.pin;

import ch.clx.map.core.ValueResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.u;

@SuppressWarnings("WeakerAccess")
public class GetPinValueMessage extends RequestMessage<ValueResponse<String>>
{
    public final static String TAG = "PinService.GetValue";
    public final String key;

    public GetPinValueMessage(String key)
    {
        super(u.a(791));
        this.key = key;
    }
}
