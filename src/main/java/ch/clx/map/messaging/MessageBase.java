package ch.clx.map.messaging;

/**
 * Base class for all messages. The tag names the message for JSON senders; the response type T is
 * what a handler registered for the message's class answers with.
 */
public abstract class MessageBase<T extends ResponseBase>
{
    private String tag;

    /**
     * Set by a JSON sender; Messenger copies it onto the reply.
     */
    public String uniqueMessageId;

    /**
     * Who sent the message; set by Messenger for JSON messages and never serialized.
     */
    public transient Object sender;

    protected MessageBase(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
