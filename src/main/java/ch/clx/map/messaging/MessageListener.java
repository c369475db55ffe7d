/*
 * Pairs an action with the message class it accepts. invoke runs the action only for messages of
 * that class or a subclass, after casting them to it.
 */
package ch.clx.map.messaging;

import ch.clx.map.core.Action;

public class MessageListener<T extends MessageBase>
{
    private final Class<T> type;
    private final Action<T> action;

    public MessageListener(Class<T> messageType, Action<T> action) {
        this.type = messageType;
        this.action = action;
    }

    public MessageListener(Action<T> action) {
        // With no explicit type, the listener accepts every message.
        this.type = (Class<T>) MessageBase.class;
        this.action = action;
    }

    public void invoke(MessageBase<?> message)
    {
        if (type.isAssignableFrom(message.getClass()))
        {
            T t = type.cast(message);
            this.action.invoke(t);
        }
    }
}
