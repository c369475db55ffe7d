package ch.clx.map.messaging;

/**
 * Messenger implements this. It keys handlers by exact message class and tags separately. A
 * duplicate handler class throws IllegalStateException. A duplicate tag, an abstract class or an
 * interface throws IllegalArgumentException. Listeners are compared by identity when unregistered.
 */
public interface IMessageRegistrar
{
    /**
     * Registers a message handler with a specific message type.
     * @param messageType Class of the actual message to handle
     * @param tag the expected tag of the message. Must be unique
     * @param handler the handler function to invoke
     * @param <R> The response type of this handler
     * @param <M> The type of this handler
     */
    <R extends ResponseBase, M extends MessageBase<R>> void registerHandler(String tag, Class<? extends M> messageType, MessageHandler<R, M> handler);

    /**
     * Registers a listener that is called for every message sent
     * @param listener the listener that is called
     */
    <M extends MessageBase<?>> void registerListener(MessageListener<M> listener);

    /**
     * Registers a message type under the given tag
     * @param tag the expected tag of the message. Must be unique
     * @param messageType the type of the message
     */
    void registerMessageType(String tag, Class<? extends MessageBase<?>> messageType);

    /**
     * Unregisters the listener so it is no longer called
     * @param listener the listener that should be unregistered
     */
    void unregisterListener(MessageListener<? extends MessageBase<?>>  listener);
}
