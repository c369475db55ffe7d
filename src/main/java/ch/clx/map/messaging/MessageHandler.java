/*
 * Function that takes a message and returns a promise of its response type.
 */
package ch.clx.map.messaging;

import ch.clx.map.core.Function;
import ch.clx.map.core.MapPromise;

public interface MessageHandler<R extends ResponseBase, M extends MessageBase<R>> extends Function<MapPromise<R>, M>
{
}
