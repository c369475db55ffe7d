package ch.clx.map.messaging;

import ch.clx.map.core.MapPromise;

/**
 * Used to send requests and to broadcast messages
 */
public interface IMessenger
{
    /**
     * The messenger receives a message and broadcasts it to all listeners and dispatches
     * it to a handler if one is defined.
     * @param <T> the response type of the handler
     * @param message the message that should be sent
     * @return a promise to indicate success or failure for the communication happened with the handles
     */
    <T extends ResponseBase> MapPromise<T> send(MessageBase<T> message);

    /**
     * The messenger receives a message and broadcasts it to all listeners and dispatches
     * it to a handler if one is defined. This function send messages from a json encoded message
     * that has the tag of the message.
     * @param jsonMessage the message that should be sent
     * @param sender the sender set on the decoded message
     * @return a json representation of the response message
     */
    MapPromise<String> send(String jsonMessage, Object sender);
}
