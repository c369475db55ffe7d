/*
 * Package-private request message carrying a key, asking whether a value is set for it and
 * expecting an OperationResponse.
 */
package ch.clx.map.pin;

import ch.clx.map.core.OperationResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.u;

@SuppressWarnings("WeakerAccess")
class IsPinValueSetMessage extends RequestMessage<OperationResponse>
{
	public final static String TAG = "PinService.IsValueSet";
	public final String key;

	IsPinValueSetMessage(String key)
	{
		super(u.a(108));
		this.key = key;
	}
}
