/*
 * Base for messages that expect a response of type T from their handler.
 */
package ch.clx.map.messaging;

public class RequestMessage<T extends ResponseBase> extends MessageBase<T>
{
    protected RequestMessage(String tag) {
        super(tag);
    }
}
