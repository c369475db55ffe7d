/*
 * PIN store contract: presence and key queries answer synchronously, while reading, writing,
 * resetting and setting the PIN return promises.
 */
package ch.clx.map.pin;

import ch.clx.map.core.MapPromise;
import ch.clx.map.core.ValueResponse;
import ch.clx.map.messaging.EmptyResponse;

public interface IPinStorage
{
	boolean isPinSet();

	boolean isValueSet(String key);

	String[] getKeys();

	MapPromise<ValueResponse<String>> getValue(String key);

	MapPromise<EmptyResponse> reset();

	MapPromise<EmptyResponse> setValue(String key, String value);

	MapPromise<EmptyResponse> setPin();
}
