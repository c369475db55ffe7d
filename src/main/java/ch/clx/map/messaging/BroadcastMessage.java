/*
 * Base for messages that get no reply, with NullResponse as their response type.
 */
package ch.clx.map.messaging;

public abstract class BroadcastMessage extends MessageBase<NullResponse>
{
    protected BroadcastMessage(String tag) {
        super(tag);
    }
}
