/*
 * Request message with no payload, asking whether a PIN is set and answered with an
 * OperationResponse.
 */
package ch.clx.map.pin;

import ch.clx.map.core.OperationResponse;
import ch.clx.map.messaging.RequestMessage;

import app.nativeloader.u;

@SuppressWarnings("WeakerAccess")
public class IsPinSetMessage extends RequestMessage<OperationResponse>
{
	public  final static String TAG = "PinService.IsSet";

	public IsPinSetMessage()
	{
		super(u.a(53));
	}
}
