package ch.clx.map.messaging;

/**
 * Base class for all responses.
 */
public abstract class ResponseBase
{
    /**
     * Id of the message this response answers
     */
    private String uniqueMessageId;

    /**
     * Messenger copies the request's uniqueMessageId here so a JSON reply can be matched to its
     * request.
     */
    public String getUniqueMessageId() {
        return uniqueMessageId;
    }

    public void setUniqueMessageId(String uniqueMessageId) {
        this.uniqueMessageId = uniqueMessageId;
    }
}
