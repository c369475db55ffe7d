/*
 * Prompts for a PIN and returns the entered value as a promise.
 */
package ch.clx.map.pin;

import ch.clx.map.core.Function;
import ch.clx.map.core.MapPromise;

public interface IPinDialogService
{
	MapPromise<String> getPin(String title, Function<String, String> validator, PinStorageAction pinStorageAction);
}
